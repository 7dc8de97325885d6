package goo.console.services.libs;

import android.content.Context;

import goo.console.GoConsole;
import goo.console.services.models.Setting;

/**
 * Linked ad ids sent by the console as settings. While they are present, zigzag alternates
 * between the app's own ids and the linked ones.
 */
public class ModelInfo {

	/**
	 * Kept per instance, so a new ModelInfo starts again from false.
	 */
	private boolean zig = false;

	public ModelInfo(Context context) {
	}

	public boolean hasValidation() {
		// Both linked settings must be present; one alone does not count.
		return hashValue("DIXTASTER_GA_IL") != null && hashValue("DIXTASTER_FB_IL_ET") != null;
	}

	public Setting hashValue(String key) {
		return GoConsole.getInstance().getDbManager().findSetting(key);
	}

	/**
	 * False, true, false... from call to call while hasValidation holds; false otherwise.
	 */
	public boolean zigzag() {
		if (!hasValidation()) {
			return false;
		}
		// Returns the old value, then flips it, so the first call gives false.
		boolean current = zig;
		zig = !zig;
		return current;
	}

}
