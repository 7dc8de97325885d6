// Stands in for the GoConsole console server (the maker's server cannot be had): it answers the
// app's sync from a data folder, serves the images the data names and keeps what is posted to it.
package console;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on the address of the manifest's goconsole_console_url meta-data.
 * GET /name (the query is ignored) answers data/name.json, or data/name as is (the PNG images),
 * else 404. Every POST is kept as "POST /path body" and answered {"received":true}.
 * The data folder is the system property console.data, by default stubs/console/data.
 */
public class ConsoleServer {

	private static ConsoleServer running;
	private static boolean echo;

	private final HttpServer server;
	private final Path data;
	private final List<String> received = new ArrayList<String>();

	private ConsoleServer(URI address) throws IOException {
		data = Paths.get(System.getProperty("console.data", "stubs/console/data")).toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address.getHost()), address.getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * Starts the server, or returns the one already running.
	 */
	public static synchronized ConsoleServer start() {
		if (running == null) {
			try {
				running = new ConsoleServer(consoleUrl());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return running;
	}

	/**
	 * The value of the goconsole_console_url meta-data in src/main/AndroidManifest.xml.
	 */
	static URI consoleUrl() throws IOException {
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
		Matcher tag = Pattern.compile("<meta-data[^>]*>").matcher(manifest);
		while (tag.find()) {
			if (tag.group().contains("\"goconsole_console_url\"")) {
				Matcher value = Pattern.compile("android:value=\"([^\"]*)\"").matcher(tag.group());
				if (value.find())
					return URI.create(value.group(1));
			}
		}
		throw new IOException("no goconsole_console_url meta-data in src/main/AndroidManifest.xml");
	}

	/**
	 * The posts received so far, oldest first.
	 */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	public void clear() {
		synchronized (received) {
			received.clear();
		}
	}

	public void stop() {
		synchronized (ConsoleServer.class) {
			server.stop(0);
			if (running == this)
				running = null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if (exchange.getRequestMethod().equals("POST")) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String line = "POST " + exchange.getRequestURI() + " " + body;
				synchronized (received) {
					received.add(line);
				}
				if (echo)
					System.out.println(line);
				answer(exchange, 200, "application/json", "{\"received\":true}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String name = exchange.getRequestURI().getPath().substring(1);
			Path file = data.resolve(name).normalize();
			Path json = data.resolve(name + ".json").normalize();
			if (exchange.getRequestMethod().equals("GET") && !name.isEmpty() && file.startsWith(data)) {
				if (Files.isRegularFile(json)) {
					answer(exchange, 200, "application/json", Files.readAllBytes(json));
					return;
				}
				if (Files.isRegularFile(file)) {
					answer(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
					return;
				}
			}
			answer(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Runs the server alone and prints the posts as they come.
	 */
	public static void main(String[] args) throws IOException {
		echo = true;
		start();
		System.out.println("Console stand-in on " + consoleUrl() + " serving " + running.data);
	}

}
