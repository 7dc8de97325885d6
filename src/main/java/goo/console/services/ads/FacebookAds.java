/*
 * Puts Facebook Audience Network ads behind GoConsoleAds. The constructor creates an interstitial
 * for the given placement, attaches a FacebookListener subclass that reloads after a click or a
 * dismissal, and starts the first load. interstitial() shows the ad only when it is loaded.
 * banner() builds and loads a new 50-high banner on every call. Errors from both reach
 * FacebookListener.onError, which removes Facebook through NetworkManager.
 */
package goo.console.services.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import goo.console.services.libs.Computer;
import goo.console.services.libs.Utils;

public class FacebookAds implements GoConsoleAds {
	private InterstitialAd interstitialAd;
	private Context context;
	private Activity activity;
	/**
	 * Holds the most recent banner; each banner() call replaces it.
	 */
	private AdView adView;

	public FacebookAds(final Context context, Activity activity, String adBanner) {
		this.activity = activity;
		this.context = context;
		interstitialAd = new InterstitialAd(this.activity, adBanner);

		interstitialAd.setAdListener(new FacebookListener() {

			@Override
			public void onAdClicked(Ad ad) {
				super.onAdClicked(ad);

				interstitialAd.loadAd();
			}

			@Override
			public void onError(Ad ad, AdError error) {
				// Calling super keeps the base onError, which removes the Facebook network.
				super.onError(ad, error);

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Ad dismissed
				super.onInterstitialDismissed(ad);

				interstitialAd.loadAd();

			}

		});

		// The test device is registered before the first load, so in DEBUG_MODE that load already
		// asks for test ads.
		if (Computer.DEBUG_MODE) {
			AdSettings.addTestDevice(Utils.deviceId(context));
		}

		interstitialAd.loadAd();
	}

	@Override
	public void interstitial(Activity activityContext) {

		// Show the ad
		if (interstitialAd.isAdLoaded()) {

			interstitialAd.show();

			if (Computer.DEBUG_MODE) {
				AdSettings.addTestDevice(Utils.deviceId(context));
			}
		}
	}

	@Override
	public View banner(Activity activityContext, String idBanner) {

		adView = new AdView(activityContext, idBanner, AdSize.BANNER_HEIGHT_50);
		if (Computer.DEBUG_MODE) {
			AdSettings.addTestDevice(Utils.deviceId(context));
		}
		adView.loadAd();

		adView.setAdListener(new FacebookListener());

		return adView;
	}
}
