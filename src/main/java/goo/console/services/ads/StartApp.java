package goo.console.services.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Wraps the StartApp SDK behind GoConsoleAds; the SDK is initialised and a first interstitial
 * requested as soon as an instance is built.
 */
public class StartApp implements GoConsoleAds {
	
	private Activity activity;
	private Context context;
	private StartAppAd startAppAd;
	
    public StartApp(Context context, Activity activity, String appID) {
        super();
        this.context = context;
        this.activity = activity;
        // The SDK must be initialised before any StartAppAd or banner is created, so this call
        // stays ahead of the constructor's other SDK calls.
        StartAppSDK.init(this.activity, appID, true);
        // Initializing StartAppAd object for showing ads (Interstitial/Banner/FullPage)
        this.startAppAd = new StartAppAd(this.activity);
        // Preloads the first ad so an early interstitial call can find one ready.
        this.startAppAd.loadAd();
    }

    /**
     * Shows an interstitial ad when one is ready, then loads the next one.
     * @param activity
     *
     */
    @Override
    public void interstitial(Activity activity) {
   	 if(startAppAd.isReady()) {
   		 this.startAppAd.showAd();
   	 }
   	 // The next ad is requested after every call, shown or not, so a later call can find one
   	 // ready and a failed load is retried; the listener only logs load results.
   	 this.startAppAd.loadAd(new StartAppAdListener());
    }
    
    /**
     * Returns a banner ad view.
     * @param activity
     *
     */
	@Override
	public View banner(Activity activity, String adID) {
		// Every banner request gets the 3D variant; the activity parameter is passed on but unused,
		// and adID is ignored.
		return this.treeDBanner(activity);
	}
	/**
	 * Creating a new SmartBanner (both call-to-action and info) and adding it to the layout
	 *
	 */
	public View smartBanner(Activity activity) {
	        // Initializing the LinearLayout
	        LinearLayout layout = new LinearLayout(this.context);
	        // Centres the banner inside the wrapper, which is the view handed back to the caller.
	        layout.setGravity(Gravity.CENTER);
	        // Initializing the SmartBanner
	        Banner startAppBanner = new Banner(this.context);
	        // Setting SmartBanner's listener
	        startAppBanner.setBannerListener(new StartAppBannerListener());
	        // Adding the SmartBanner to the layout
	        LinearLayout.LayoutParams bannerParameters =
	   	        new LinearLayout.LayoutParams(
	   	        		LinearLayout.LayoutParams.WRAP_CONTENT,
	   	        		LinearLayout.LayoutParams.WRAP_CONTENT
	   	        );
	       // The banner is wrapped rather than returned directly, so callers add the LinearLayout
	       // to their own layout.
	       layout.addView(startAppBanner, bannerParameters);
	       
	       return layout;
	}
	   /**
	     * Creating a new BannerStandard and adding it to the layout
	     *
	     */
	    public View standardBanner() {
	        // Initializing the LinearLayout
	        LinearLayout layout = new LinearLayout(this.context);
	        layout.setGravity(Gravity.CENTER);
	        // Initializing the BannerStandard
	        BannerStandard startAppBanner = new BannerStandard(this.context);
	        // Setting BannerStandard's listener
	        startAppBanner.setBannerListener(new StartAppBannerListener());
	        // Adding the BannerStandard to the layout
	        LinearLayout.LayoutParams bannerParameters =
	   	        new LinearLayout.LayoutParams(
	   	        		LinearLayout.LayoutParams.WRAP_CONTENT,
	   	        		LinearLayout.LayoutParams.WRAP_CONTENT
	   	        );
	       layout.addView(startAppBanner, bannerParameters);
	       return layout;
	    }
	    /**
	     * Creating a new Banner3D and adding it to the layout
	     *
	     */
	    public View treeDBanner(Activity activity) {
	        // Initializing the LinearLayout
	        LinearLayout layout = new LinearLayout(this.context);
	        // All three banner builders share this wrapper layout and differ only in the banner
	        // class.
	        layout.setGravity(Gravity.CENTER);
	        // Initializing the Banner3D
	        Banner3D startAppBanner = new Banner3D(this.context);
	        // Setting Banner3D's listener
	        startAppBanner.setBannerListener(new StartAppBannerListener());
	        // Adding the Banner3D to the layout
	        LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(
	              		LinearLayout.LayoutParams.WRAP_CONTENT,
	              		LinearLayout.LayoutParams.WRAP_CONTENT
	        );
	        layout.addView(startAppBanner, bannerParameters);
	        return layout;
	    }
}
