// Stand-in for the AdMob SDK's banner AdView: a plain text view that shows its unit id once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView {

	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** A load always fills: the unit id is shown and the serving network logged. */
	public void loadAd(AdRequest request) {
		// The request is ignored and no listener is told; the real view loads asynchronously.
		setText(adUnitId);
		Log.i("AdStandIn", "admob banner " + adUnitId);
	}
}
