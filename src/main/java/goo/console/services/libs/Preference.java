/*
 * Wraps one private SharedPreferences file named goconsole_preferences, so every instance reads
 * and writes the same values. Missing keys give 0, "" or the given default. Each save uses commit,
 * which writes before returning.
 */
package goo.console.services.libs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept between two launches, in the library's own shared preferences.
 */
public class Preference {

	private SharedPreferences preferences;

	public Preference(Context context) {
		preferences = context.getSharedPreferences("goconsole_preferences", Context.MODE_PRIVATE);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

}
