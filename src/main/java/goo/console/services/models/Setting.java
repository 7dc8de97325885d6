package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One key and value of the settings the console sends for this app.
 */
@Table(name = "goconsole_settings")
public class Setting extends Model {

	/**
	 * Empty defaults mean getKey and getValue return null only if a setter was given null.
	 */
	@Column(name = "setting_key")
	private String key = "";

	@Column(name = "setting_value")
	private String value = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
