/*
 * Receives StartApp load and display callbacks for full-screen ads and turns each one into a log
 * line through Utils, including the ad's own text form; it keeps no state of its own.
 */
package goo.console.services.ads;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import goo.console.services.libs.Utils;

public class StartAppAdListener implements AdEventListener, AdDisplayListener {

    /**
     * Called when a load fails; the ad's error message is appended to the log text.
     */
    @Override
    public void onFailedToReceiveAd(Ad ad) {
    	Utils.messageInfo("StartApp Error : Failed To Receive Ad "+ad.getErrorMessage());
    }

    @Override
    public void onReceiveAd(Ad ad) {
    	Utils.messageInfo("StartApp  : Ad received " + ad.toString());
    }

	@Override
	public void adClicked(Ad ad) {
		Utils.messageInfo("StartApp  : ad Clicked"+ad.toString());		
	}

	@Override
	public void adDisplayed(Ad ad) {
		Utils.messageInfo("StartApp  : ad Displayed"+ad.toString());
	}

	@Override
	public void adHidden(Ad ad) {
		Utils.messageInfo("StartApp  : ad Hidden"+ad.toString());
	}

	/**
	 * The only callback here that logs through messageError rather than messageInfo.
	 */
	@Override
	public void adNotDisplayed(Ad ad) {
		Utils.messageError("StartApp  : Not Displayed"+ad.toString());
	}
}
