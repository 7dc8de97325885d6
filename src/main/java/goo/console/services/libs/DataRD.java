package goo.console.services.libs;

/**
 * Fallback ad ids used by Application when the synced row holds none. Each list is read from the
 * manifest's meta-data under its own key, ids separated by ";", and is "" when the manifest gives
 * none.
 */
public class DataRD {

	/**
	 * The base argument is ignored by every method here.
	 */
	public String fbBnRD(boolean base) {
		return read("goconsole_default_facebook_banner");
	}

	public String fbInRD(boolean base) {
		return read("goconsole_default_facebook_interstitial");
	}

	public String ggBnRD(boolean base) {
		return read("goconsole_default_admob_banner");
	}

	public String ggInRD(boolean base) {
		return read("goconsole_default_admob_interstitial");
	}

	public String ggBnnRD(boolean base) {
		return read("goconsole_default_admob_native");
	}

	public String ggRvRD(boolean base) {
		return read("goconsole_default_admob_rewarded");
	}

	public String saAciRD(boolean base) {
		return read("goconsole_default_startapp");
	}

	public String uyRD(boolean base) {
		return read("goconsole_default_unity");
	}

	/**
	 * Each key is read again on every call, and nothing is cached.
	 */
	private String read(String key) {
		return Utils.readMetaDataString(Computer.globalContext, key);
	}

}
