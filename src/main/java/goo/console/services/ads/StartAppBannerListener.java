/*
 * Logs the three banner callbacks (received, failed and clicked) through Utils without touching
 * the banner view it is given; a failure goes to messageError and the other two to messageInfo.
 */
package goo.console.services.ads;

import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;

import goo.console.services.libs.Utils;

public class StartAppBannerListener implements BannerListener {
	
  @Override
  public void onReceiveAd(View banner) {
  	Utils.messageInfo("StartApp : banner Received Ad");
  }
  
  @Override
  public void onFailedToReceiveAd(View banner) {
      Utils.messageError("StartApp : banner Failed To Receive Ad");
  }
  
  @Override
  public void onClick(View banner) {
      Utils.messageInfo("StartApp : banner clicked");
  }
}
