// Stand-in for the StartApp SDK's BannerStandard: a plain text view that is filled as soon as it is built.
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class BannerStandard extends TextView {

	public BannerStandard(Context context) {
		super(context);
		setText("StartApp standard banner");
		Log.i("AdStandIn", "startapp standard banner " + StartAppSDK.getAppId());
	}

	/** The banner is already filled, so the listener is told at once. */
	public void setBannerListener(BannerListener listener) {
		// onFailedToReceiveAd is never called here, while the real banner calls it when nothing
		// fills.
		listener.onReceiveAd(this);
	}
}
