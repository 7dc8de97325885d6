/*
 * Base listener for Facebook interstitials and banners that logs each event. On an error it also
 * asks NetworkManager to remove the Facebook network. Subclasses that override onError must call
 * super to keep that removal.
 */
package goo.console.services.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;

import goo.console.GoConsole;
import goo.console.services.libs.Utils;

public class FacebookListener implements InterstitialAdListener, AdListener {

	   @Override
	    public void onInterstitialDisplayed(Ad ad) {
	        Utils.messageInfo("Facebook Ad Info : onInterstitialDisplayed");
	    }

	   @Override
	   public void onInterstitialDismissed(Ad ad) {
		   Utils.messageInfo("Facebook Ad Info : onInterstitialDismissed");
	   }

	   @Override
	   public void onError(Ad ad, AdError error) {
		   
		   // Remove this network for all call
		   Utils.messageError("Facebook Ad Info : onError " + error.getErrorMessage());
		   NetworkManager.removeAdNetwork(GoConsole.GOCONSOLE_ADS_FACEBOOK);
	   }

	   @Override
	   public void onAdLoaded(Ad ad) {
		   Utils.messageInfo("Facebook Ad Info : onAdLoaded");
	   }

	   @Override
	   public void onAdClicked(Ad ad) {
		   Utils.messageInfo("Facebook Ad Info : onAdClicked");
	   }

}
