/*
 * Maps a row of goconsole_messages: the sender's name, email, title and body, plus ip, device and
 * a sent flag. Unlike the other console models it has no id_goconsole column, so rows are told
 * apart only by the Id that Model supplies. Strings start as "" and sent starts as false.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A message written in the message form; sent once the console has received it.
 */
@Table(name = "goconsole_messages")
public class Message extends Model {

	@Column(name = "name")
	private String name = "";

	@Column(name = "email")
	private String email = "";

	@Column(name = "title")
	private String title = "";

	@Column(name = "body")
	private String body = "";

	/**
	 * Stored as plain text; nothing here checks its format.
	 */
	@Column(name = "ip")
	private String ip = "";

	@Column(name = "device")
	private String device = "";

	/**
	 * Starts false; only setSent changes it here.
	 */
	@Column(name = "sent")
	private boolean sent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

}
