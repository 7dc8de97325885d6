// Stand-in for the AdMob SDK's RewardedVideoAd: a load always fills, a show logs the unit id, plays, rewards 10 coins and closes.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

	private RewardedVideoAdListener listener;
	private String adUnitId;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		this.adUnitId = adUnitId;
		loaded = true;
		if (listener != null) {
			listener.onRewardedVideoAdLoaded();
		}
	}

	/** True after a load until the video is shown. */
	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("AdStandIn", "admob rewarded " + adUnitId);
		if (listener != null) {
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			// A fixed reward; AdMob grants the type and amount set for the ad unit.
			listener.onRewarded(new RewardItem("coins", 10));
			listener.onRewardedVideoAdClosed();
		}
	}
}
