// Stand-in for the Facebook SDK's AppEventsLogger: logs each app event on the device log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	/**
	 * The context is ignored; the real logger uses it to send events to Facebook.
	 */
	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.i("AdStandIn", "facebook event " + eventName);
	}
}
