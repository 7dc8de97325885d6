/*
 * Keeps one AdMob interstitial loaded. It acts as its own AdListener. Loading starts in the
 * constructor, and a new load is requested after each close and after each failed load unless
 * Computer.GLOBAL_ERROR is set. showInterstitial shows the ad only when it is loaded and STOPAMB
 * is clear; otherwise the call does nothing. closeInterstitial throws away the ad object and
 * builds and loads a new one.
 */
package goo.console.services.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import goo.console.services.libs.Computer;
import goo.console.services.libs.Utils;

public class AdmobInterstitial extends AdListener {

	private InterstitialAd interstitial;
	private Context context;
	private String adId = null;

	public AdmobInterstitial(Context pContext, String adId) {
		this.adId = adId;
		context = pContext;
		init();
	}

	/**
	 * Registers this object as the listener before loading, so the first load's callbacks reach
	 * onAdLoaded and onAdFailedToLoad.
	 */
	private void init() {
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(this.adId);
		interstitial.setAdListener(this);
		interstitial.loadAd(Utils.createAdRequest(context));

	}

	public void showInterstitial() {

		if (interstitial.isLoaded() && !Computer.STOPAMB) {
			interstitial.show();
		}
	}

	public void closeInterstitial() {

		if (interstitial != null) {
			interstitial = null;
			init();
		}
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// Starts loading the next ad right after a close, so a later showInterstitial can find it
		// ready.
		interstitial.loadAd(Utils.createAdRequest(context));
		
		Utils.messageInfo("AdmobInterstitial : onAdClosed");

	}

	@Override
	public void onAdLoaded() {
		Utils.messageInfo("AdmobInterstitial : onAdLoaded");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// While GLOBAL_ERROR is set, failures are neither logged nor retried, which ends the
		// reload loop.
		if (!Computer.GLOBAL_ERROR) {
			if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
				Utils.messageError("AdmobInterstitial : onAdFailedToLoad Error Code => "
						+ errorCode
						+ " => ERROR_CODE_INTERNAL_ERROR");
			}
			if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
				Utils.messageError("AdmobInterstitial : onAdFailedToLoad Error Code => "
						+ errorCode
						+ " => ERROR_CODE_NETWORK_ERROR");
			}
			if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
				Utils.messageError("AdmobInterstitial : onAdFailedToLoad Error Code => "
						+ errorCode
						+ " => ERROR_CODE_NO_FILL");
			}
			// Every failure code is retried, including those not logged above, and the retry
			// happens immediately.
			interstitial.loadAd(Utils.createAdRequest(context));
		}

	}

}
