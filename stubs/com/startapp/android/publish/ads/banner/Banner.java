// Stand-in for the StartApp SDK's Banner: a plain text view that is filled as soon as it is built.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends TextView {

	public Banner(Context context) {
		super(context);
		setText("StartApp banner");
		Log.i("AdStandIn", "startapp banner " + StartAppSDK.getAppId());
	}

	/** The banner is already filled, so the listener is told at once. */
	public void setBannerListener(BannerListener listener) {
		// onFailedToReceiveAd is never called here, while the real banner calls it when nothing
		// fills.
		listener.onReceiveAd(this);
	}
}
