package goo.console.services.libs;

/**
 * Stand-in for the library's string decrypter. The real one turns the hex strings given to
 * decrypt into the console's server addresses; those stay hidden and nothing here decodes them.
 * Whatever it is given, it returns the console address that the manifest's meta-data
 * goconsole_console_url sets, so requests and image URLs reach the console on this machine.
 */
public class DecAm {

	public DecAm(boolean base) {
	}

	public String decrypt(String crypted) {
		// The argument is ignored. Every call reads the manifest meta-data goconsole_console_url.
		return Utils.readMetaDataString(Computer.globalContext, "goconsole_console_url");
	}

}
