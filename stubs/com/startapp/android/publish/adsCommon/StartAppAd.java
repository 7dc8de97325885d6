// Stand-in for the StartApp SDK's StartAppAd: a load always fills, a show logs the app id.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

	private boolean ready;

	public StartAppAd(Context context) {
	}

	/**
	 * Ready at once; the real ad loads in the background and may fail.
	 */
	public void loadAd() {
		ready = true;
	}

	public void loadAd(AdEventListener listener) {
		ready = true;
		listener.onReceiveAd(this);
	}

	/** True after a load until the ad is shown. */
	public boolean isReady() {
		return ready;
	}

	public void showAd() {
		ready = false;
		Log.i("AdStandIn", "startapp interstitial " + StartAppSDK.getAppId());
	}

	@Override
	public String toString() {
		return "startapp interstitial " + StartAppSDK.getAppId();
	}
}
