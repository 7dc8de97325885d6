/*
 * Contract every ad network implements: show an interstitial, or build a banner view.
 */
package goo.console.services.ads;

import android.app.Activity;
import android.view.View;

public interface GoConsoleAds {

	public void interstitial(Activity activityContext);

	public View banner(Activity activityContext, String idBanner);
}
