/*
 * Wraps one AdMob rewarded video and acts as its listener. The constructor gets the shared
 * rewarded-video instance, registers itself, and starts loading. showVideo stores the reward
 * listener and plays only when a video is loaded; otherwise it does nothing. After a reward and
 * after a close, a new load is requested so the next showVideo can play. The earned amount is
 * passed to the stored GoRewardListener, so showVideo must have been called before any reward
 * arrives.
 */
package goo.console.services.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import goo.console.services.libs.Utils;

public class AdmobRewardedVideo implements RewardedVideoAdListener {

	private RewardedVideoAd rvd;
	private String id;
	private Activity activity;

	private GoRewardListener rewardListener;

	public AdmobRewardedVideo(Activity activity, String id) {

		this.activity = activity;
		this.id = id;

		rvd = MobileAds.getRewardedVideoAdInstance(activity);
		rvd.setRewardedVideoAdListener(this);
		rvd.loadAd(id, Utils.createAdRequest(activity));
	}

	public void showVideo(GoRewardListener rewardListener) {
		// Stored even when no video is loaded, and it replaces any earlier listener.
		this.rewardListener = rewardListener;
		if (rvd != null) {
			if (rvd.isLoaded()) {
				rvd.show();
			}

		}
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		Utils.messageInfo("AdmobRewardedVideo on Rewarded : "
				+ rewardItem.getAmount() + " type " + rewardItem.getType());
		// The next load starts before the caller is notified of the reward.
		rvd.loadAd(id, Utils.createAdRequest(activity));
		this.rewardListener.onRewarded(rewardItem.getAmount());
	}

	@Override
	public void onRewardedVideoAdClosed() {
		Utils.messageInfo("AdmobRewardedVideo on Rewarded Video Ad Closed");
		rvd.loadAd(id, Utils.createAdRequest(activity));

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// Failed loads are only logged and not retried here, so a load is requested again only
		// after a reward or a close.
		Utils.messageInfo("AdmobRewardedVideo on Rewarded Video Ad Failed ToLoad : "
				+ errorCode);
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		Utils.messageInfo("AdmobRewardedVideo on Rewarded Video Ad Left Application");
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		Utils.messageInfo("AdmobRewardedVideo on Rewarded Video Ad Loaded");
	}

	@Override
	public void onRewardedVideoAdOpened() {
		Utils.messageInfo("AdmobRewardedVideo on Rewarded Video Ad Opened");
	}

	@Override
	public void onRewardedVideoStarted() {
		Utils.messageInfo("AdmobRewardedVideo on Rewarded Video Started");
	}

}
