package goo.console.services.ads;

import android.app.Activity;
import android.view.View;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import goo.console.services.libs.Computer;
import goo.console.services.libs.Utils;

/**
 * Registers itself as the Unity Ads listener at initialisation, so the finish callback below
 * decides rewards for every ad shown.
 */
public class UnityAppAds implements GoConsoleAds, IUnityAdsListener, IUnityAdsExtendedListener {
	
	private GoRewardListener rewardListener;
                 
 public UnityAppAds(Activity activity, String appID) {
         super();
        // The listener passed here is this object, so onUnityAdsFinish receives every shown ad's
        // result.
        UnityAds.initialize(activity, appID, this);
        UnityAds.setDebugMode(Computer.DEBUG_MODE);
 }

 /**
  * Shows an interstitial ad when one is ready.
	* @param activity
	*
  */
	@Override
	public void interstitial(Activity activity) {
        Utils.messageInfo("Unity interstitial");
       // When no ad is ready the call silently does nothing.
       if(UnityAds.isReady()) {
        // A plain interstitial rewards nobody.
        this.rewardListener = null;
        try {
        	UnityAds.show(activity);
        } catch(Exception e) {
       	 Utils.messageError("Error when getting unity ad "+ e.getMessage());
        }
       }
	}
  
	public void showVideo(Activity activity, GoRewardListener rewardListener) {
    Utils.messageInfo("Unity interstitial");
    // Stored before the ready check, so the listener is kept even when nothing is shown, until
    // the next video or interstitial.
    this.rewardListener = rewardListener;
    if(UnityAds.isReady()) {
    try {
    	UnityAds.show(activity);
    } catch(Exception e) {
   	 Utils.messageError("Error when getting unity ad "+ e.getMessage());
    }
    }
	}
	
 /**
  * Unity Ads provides no banner here, so no view is returned.
	* @param activity
	*
  */
	@Override
	public View banner(Activity activity, String adID) {
     Utils.messageInfo("Unity banner");
		// Callers must handle a null view from this implementation.
		return null;
	}

	@Override
	public void onUnityAdsClick(String placementId) {
		Utils.messageInfo("UnityAds on Unity Ads Click : "+placementId);
	}

	@Override
	public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
		Utils.messageInfo("UnityAds on Unity Ads Placement State Changed "+placementId+" arg1 : "+oldState.toString()+" arg2 : "+newState.toString());
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		Utils.messageInfo("UnityAds on Unity Ads Error arg0 : "+error.toString()+" arg1 : "+message);
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
		Utils.messageInfo("UnityAds on Unity Ads Finish arg0 : "+placementId+" arg1 : "+result);
    // Only a video watched to its end grants the reward.
    if(result == UnityAds.FinishState.COMPLETED && this.rewardListener != null) {
      this.rewardListener.onRewarded(0);
    }
	}

	@Override
	public void onUnityAdsReady(String placementId) {
		Utils.messageInfo("UnityAds on Unity Ads Ready : "+placementId);
	}

	@Override
	public void onUnityAdsStart(String placementId) {
		Utils.messageInfo("UnityAds on Unity Ads Start : "+placementId);
	}
}
