// Stand-in for the AdMob SDK's InterstitialAd: a load always fills, a show logs the unit id and reports opened then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	/** True after a load until the ad is shown. */
	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("AdStandIn", "admob interstitial " + adUnitId);
		if (listener != null) {
			// Closed follows at once; AdMob reports it only when the user closes the ad.
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
