// Stand-in for the Facebook Audience Network banner AdView: a plain text view that shows its placement id once loaded.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

	private final String placementId;
	private final AdSize adSize;
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** A load always fills: the placement id is shown, the serving network logged and the listener told. */
	public void loadAd() {
		setText(placementId);
		Log.i("AdStandIn", "facebook banner " + placementId);
		// Called before loadAd returns; the real AdView reports later and may call onError
		// instead.
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}
}
