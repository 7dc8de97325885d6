// Stand-in for the Facebook Audience Network InterstitialAd: a load always fills, a show logs the placement id and reports displayed then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	/** True after a load until the ad is shown. */
	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("AdStandIn", "facebook interstitial " + placementId);
		if (listener != null) {
			// Dismissal follows at once; the real ad reports it only when the user closes it.
			listener.onInterstitialDisplayed(this);
			listener.onInterstitialDismissed(this);
		}
	}
}
