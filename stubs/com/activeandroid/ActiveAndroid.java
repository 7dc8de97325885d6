// Stands in for ActiveAndroid's ActiveAndroid entry point (the library is not served by any registry).
package com.activeandroid;

import android.content.Context;

/**
 * Opens the database the models are stored in.
 */
public final class ActiveAndroid {

	private ActiveAndroid() {
	}

	/**
	 * Opens the database through the application context; a second call with the same application
	 * does nothing, a call from another application (a new process or test) reopens it for that one.
	 */
	public static void initialize(Context context) {
		// ActiveAndroid ignores any call after the first; this stub reopens for another
		// application.
		Store.open(context.getApplicationContext());
	}
}
