package goo.console.services.ads;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import goo.console.services.libs.Utils;

/**
 * Logs StartApp load and display events; it is used both for loading and for display callbacks.
 */
public class StartAppAdListener implements AdEventListener, AdDisplayListener {

    @Override
    public void onFailedToReceiveAd(Ad arg0) {
    	// Load failures are logged at info level, not as errors, unlike adNotDisplayed.
    	Utils.messageInfo("StartApp Error : Failed To Receive Ad "+arg0.getErrorMessage());
    }

    @Override
    public void onReceiveAd(Ad arg0) {
    	Utils.messageInfo("StartApp  : Ad received " + arg0.toString());
    }

	@Override
	public void adClicked(Ad arg0) {
		Utils.messageInfo("StartApp  : ad Clicked"+arg0.toString());		
	}

	@Override
	public void adDisplayed(Ad arg0) {
		Utils.messageInfo("StartApp  : ad Displayed"+arg0.toString());
	}

	@Override
	public void adHidden(Ad arg0) {
		Utils.messageInfo("StartApp  : ad Hidden"+arg0.toString());
	}

	@Override
	public void adNotDisplayed(Ad arg0) {
		// Only the display failure is reported through messageError.
		Utils.messageError("StartApp  : Not Displayed"+arg0.toString());
	}
}
