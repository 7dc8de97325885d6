/*
 * Puts AdMob ads behind GoConsoleAds. The constructor builds and starts loading one interstitial.
 * Each banner call builds a new ad view, gives it a new request, and wraps it in a centered
 * LinearLayout. interstitial, banner, smartBanner and nativeBanner check Computer.STOPAMB on every
 * call and do nothing, or return null, while it is set. The sk* methods skip that check; they pin
 * a standard or smart banner to a corner of a full-screen RelativeLayout. The Cocos variants first
 * add the caller's view under the banner.
 */
package goo.console.services.ads;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import goo.console.services.libs.Computer;
import goo.console.services.libs.Utils;

@SuppressLint("NewApi")
public class AdmobAds implements GoConsoleAds {

	/**
	 * Built once in the constructor and started loading right away, so it can be ready by the
	 * first interstitial() call.
	 */
	private AdmobInterstitial interstitial;
	/**
	 * Parent context for every view and request built in this class.
	 */
	private Context context;

	public AdmobAds(Context context, String interstialId) {
		this.context = context;
		this.interstitial = new AdmobInterstitial(context, interstialId);

	}

	@Override
	public void interstitial(Activity activityContext) {

		// The flag is read on each call, so changing it at runtime takes effect from the next
		// call.
		if (!Computer.STOPAMB) {
			Utils.messageInfo("Admob interstitial");
			interstitial.showInterstitial();
		} else {
			Utils.messageInfo("Admob stoped");
		}
	}

	@Override
	public View banner(Activity activityContext, String idBanner) {
		// Stays null when STOPAMB is set, so callers must handle a null view.
		LinearLayout adView = null;

		if (!Computer.STOPAMB) {
			Utils.messageInfo("Admob banner");
			adView = createBanner(AdSize.BANNER, idBanner);
		} else {
			Utils.messageInfo("Admob stoped");
		}
		return adView;
	}

	public View smartBanner(Activity activityContext, String idBanner) {
		LinearLayout adView = null;

		if (!Computer.STOPAMB) {
			Utils.messageInfo("Admob smart banner");
			adView = createBanner(AdSize.SMART_BANNER, idBanner);
		} else {
			Utils.messageInfo("Admob stoped");
		}
		return adView;
	}
	
	/**
	 * w and h go straight into a custom AdSize, so the native ad gets exactly the requested
	 * dimensions. Unlike the other methods, nothing is logged when it is stopped.
	 */
	public View nativeBanner(Activity activityContext, String idBanner, int w, int h) {
		LinearLayout adView = null;

		if (!Computer.STOPAMB) {
			Utils.messageInfo("Admob native banner");
			adView = createNative(idBanner, w, h);
		}
		return adView;
	}

	/**
	 * Same wrapping as createBanner, but the ad is a NativeExpressAdView with a custom size.
	 */
	private LinearLayout createNative(String idBanner, int w, int h) {

		LinearLayout ll = new LinearLayout(context);
		NativeExpressAdView adView = new NativeExpressAdView(context);
		AdRequest adRequest = createAdRequest(context);
		ActionBar.LayoutParams lParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		adView.setLayoutParams(lParams);
		adView.setAdUnitId(idBanner);
		adView.setAdSize(new AdSize(w, h));
		// Loading is asynchronous, so the wrapper is returned before any ad content arrives.
		adView.loadAd(adRequest);
		ll.addView(adView);
		ll.setGravity(Gravity.CENTER);
		return ll;
	}
	/**
	 * Shared by banner, smartBanner and all three sk* methods; only the size type differs.
	 */
	private LinearLayout createBanner(AdSize adSizeType, String idBanner) {

		LinearLayout ll = new LinearLayout(context);
		AdView adView = new AdView(context);
		AdRequest adRequest = createAdRequest(context);
		ActionBar.LayoutParams lParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		adView.setLayoutParams(lParams);
		adView.setAdUnitId(idBanner);
		adView.setAdSize(adSizeType);
		adView.loadAd(adRequest);
		ll.addView(adView);
		ll.setGravity(Gravity.CENTER);
		return ll;
	}

	/**
	 * bannerRelativ 0 pins the banner to the top and any other value to the bottom; bannerPosition
	 * 0 pins it left and any other value right. For example, (1, 0) places it bottom-left.
	 */
	public RelativeLayout skBannerRalative(int bannerRelativ, int bannerPosition,
			String adBanner) {

		// A full-size parent is needed so the alignment rules can reach the screen's edges and
		// corners.
		RelativeLayout skRelativ = new RelativeLayout(context);
		skRelativ.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (bannerRelativ == 0) {

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			if (bannerPosition == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			}
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			if (bannerPosition == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			}
		}

		LinearLayout linearForAdd = new LinearLayout(context);
		linearForAdd.setOrientation(LinearLayout.VERTICAL);

		linearForAdd.setLayoutParams(params);
		linearForAdd.addView(createBanner(AdSize.BANNER, adBanner));

		// Passing params to addView too makes them the layout params the RelativeLayout uses for
		// this child.
		skRelativ.addView(linearForAdd,params);
		
		return skRelativ;
	}

	/**
	 * Same corner rules as skBannerRalative. adView is added first, so the banner added later is
	 * drawn on top of it.
	 */
	public RelativeLayout skBannerForCocos(View adView, int bannerRelativ, int bannerPosition,
			String adBanner) {

		RelativeLayout skRelativ = new RelativeLayout(context);
		skRelativ.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		skRelativ.addView(adView);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (bannerRelativ == 0) {

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			if (bannerPosition == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			}
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			if (bannerPosition == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			}
		}

		LinearLayout linearForAdd = new LinearLayout(context);
		linearForAdd.setOrientation(LinearLayout.VERTICAL);

		linearForAdd.setLayoutParams(params);
		linearForAdd.addView(createBanner(AdSize.BANNER, adBanner));

		skRelativ.addView(linearForAdd,params);
		
		return skRelativ;
	}

	/**
	 * bannerPosition 0 puts the smart banner at the top and any other value at the bottom; it is
	 * always aligned left. The caller's adView sits beneath it.
	 */
	public RelativeLayout skSmartBannerForCocos(View adView, int bannerPosition,
			String adBanner) {

		RelativeLayout skRelativ = new RelativeLayout(context);
		skRelativ.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		skRelativ.addView(adView);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (bannerPosition == 0) {

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		}

		LinearLayout linearForAdd = new LinearLayout(context);
		linearForAdd.setOrientation(LinearLayout.VERTICAL);

		linearForAdd.setLayoutParams(params);
		linearForAdd.addView(createBanner(AdSize.SMART_BANNER, adBanner));

		skRelativ.addView(linearForAdd,params);
		
		return skRelativ;
	}
	
	/**
	 * In DEBUG_MODE the current device is registered as a test device, so test ads are served;
	 * otherwise a plain request is built.
	 */
	private static AdRequest createAdRequest(Context context) {
		if (Computer.DEBUG_MODE) {
			return new AdRequest.Builder()
					.addTestDevice(Utils.deviceId(context)).build();
		}

		return new AdRequest.Builder().build();

	}
}
