// Stand-in for the StartApp SDK's StartAppSDK: keeps the app id that its ads and banners report.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

	private static String appId;
	private static boolean returnAds;

	public static void init(Context context, String appId, boolean returnAds) {
		StartAppSDK.appId = appId;
		StartAppSDK.returnAds = returnAds;
	}

	/** The app id given to init, or null before it. */
	public static String getAppId() {
		return appId;
	}
}
