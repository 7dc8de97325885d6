// Stand-in for the Facebook Audience Network InterstitialAdListener: adds the display and dismiss events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
