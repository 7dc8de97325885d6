/*
 * Picks ads stored in the local database and turns each one into either an interstitial dialog
 * fragment or a banner view, reporting displays and clicks to the GoConsole synchronization. Both
 * public entry points get their ad from randomAd, which rotates through the stored list using a
 * displayed flag. They then dispatch on the ad's own type string. Text banners swap the title and
 * description in a loop that keeps rescheduling itself, and image banners load a remote image into
 * a fixed-height view. The interstitial fragment and its transaction are kept in fields so that a
 * later call can dismiss the previous fragment before showing a new one.
 */
package goo.console.services.ads;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyandroidanimations.library.FadeInAnimation;
import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.activities.InterstitialFragment;
import goo.console.services.libs.DecAm;
import goo.console.services.libs.Utils;
import goo.console.services.models.Ad;

import java.util.List;

@SuppressLint("NewApi")
public class HomeAds implements GoConsoleAds{
	
	private Context context;
	private Activity activity;
	/**
	 * Computed once in the constructor; only index 0 is read, as the image width in pixels.
	 */
	private int[] screenSize;
	/**
	 * Kept across calls so the next interstitial can close the one that may still be shown.
	 */
	private InterstitialFragment interstitialFragment;
	/**
	 * Replaced by getInterstitialFragment just before each show, because show commits the
	 * transaction and a committed transaction cannot be used again.
	 */
	private FragmentTransaction fragmentTransaction;
	
	public HomeAds(Activity activity, Context context){
		this.context = context;
		this.activity = activity;
		this.screenSize = Utils.screenSize(activity);
	}

	@Override
	public void interstitial(Activity activity) {
		Utils.messageInfo("Home ads interstitial");
		
		// With no stored ad, randomAd returns null and nothing is shown.
		Ad ad = randomAd("interstitial");
		if(ad != null){
			Utils.logx("ad "+ad.toString());
			
			interstitial(activity, ad);
		}	
	}

	@Override
	public View banner(Activity activity, String id) {	
		Utils.messageInfo("Home ads banner");
		
		View view;
		
		// Never yields null: with no ad, or an ad of an unmatched type, an empty LinearLayout is
		// returned so the caller can add it without checking.
		Ad ad = randomAd("banner_text");
		
		if(ad != null){
			Utils.logx("ad "+ad.toString());
			
			view = banner(activity, ad);
			
		}else{
			view = new LinearLayout(context);
		}
		
		return view;
	}

	private void interstitial(Activity activity, final Ad ad){	
		// Ads of any other type are skipped without showing anything.
		if(ad.getType().equals("interstitial")){
			if(interstitialFragment != null){
				// The old fragment, if still shown, is closed through its own fragment manager.
				if(interstitialFragment.isAdded()){
					interstitialFragment.dismiss();
				}
				// Cleared so that getInterstitialFragment builds a new instance instead of showing
				// the dismissed one again.
				interstitialFragment = null;
			}			
			Bundle bundle = new Bundle();
			// Only the ad's id goes into the fragment arguments.
			bundle.putLong("ad_id", ad.getIdGoconsole());
			InterstitialFragment frag = getInterstitialFragment(activity);
			frag.setArguments(bundle);
			frag.show(fragmentTransaction, "txn_tag");		
		}		
	}
	
		private InterstitialFragment getInterstitialFragment(Activity activity){
			if(interstitialFragment == null){
				interstitialFragment = new InterstitialFragment(context);
			}
			fragmentTransaction = activity.getFragmentManager().beginTransaction();
			return interstitialFragment;
		}
	
	private View banner(Activity activity, final Ad ad){		
		// The branch follows the type stored on the ad, not the type asked of randomAd, so this
		// can still return an image banner.
		if(ad.getType().equals("banner_text")){
			return getTextAdsBanner(ad);
		}else if(ad.getType().equals("banner_image")){
			return getImageAdsBanner(ad);
		}		
		return new LinearLayout(context);
	}
	
		private View getTextAdsBanner(final Ad ad) {
			
			// Counted as displayed when the view is built, before it is attached to any window.
			GoConsole.getInstance().getSynchronization().adsDisplayed(ad.getIdGoconsole());
			
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			final View view = layoutInflater.inflate(R.layout.com_goconsole_banner_text_ads, null);
		    LinearLayout ll = (LinearLayout) view.findViewById(R.id.llBannerTextAdsZoneText);
		    LinearLayout llParent = (LinearLayout) view.findViewById(R.id.llBannerTextAds);
		    
			// These defaults apply only to empty color fields; a non-empty value that is not a
			// valid color makes Color.parseColor throw IllegalArgumentException.
			String bgColor = "#B2D235";
			String titleColor = "#000000";
			String descColor = "#000000";
			if(!ad.getBackgroundColor().equals("")){
				bgColor = ad.getBackgroundColor();
			}
			if(!ad.getTitleColor().equals("")){
				titleColor = ad.getTitleColor();
			}
			if(!ad.getDescriptionColor().equals("")){
				descColor = ad.getDescriptionColor();
			}		    
			llParent.setBackgroundColor(Color.parseColor(bgColor));
			final TextView tvTitle = new TextView(context);
			final TextView tvDescription = new TextView(context);
			
			// An empty title leaves tvTitle blank, but it still takes its turn in the loop, so the
			// zone shows nothing for that interval.
			if(!ad.getTitle().equals("")){
				tvTitle.setText(ad.getTitle());
				tvTitle.setTextSize(20);
				tvTitle.setTextColor(Color.parseColor(titleColor));
				tvTitle.setTypeface(null, Typeface.BOLD);
				tvTitle.setPadding(15, 5, 10, 5);
			}	  
			if(!ad.getDescription().equals("")){
				tvDescription.setText(ad.getDescription());
				tvDescription.setTextSize(15);
				tvDescription.setTextColor(Color.parseColor(descColor));
				tvDescription.setPadding(15, 0, 5, 0);
				tvDescription.setLines(2); 
			}	    
			// The first swap comes after 3000 ms, and each later swap 3000 ms after the one
			// before, so each text stays on screen for 3 s.
			loopTitle(ll, tvTitle, tvDescription, 3000);

		    final String link = ad.getLink();
		    // Only the text zone reacts to clicks, not the parent with the background color.
		    ll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					GoConsole.getInstance().getSynchronization().adsClicked(ad.getIdGoconsole());
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(link));
					context.startActivity(intent);
				}
			});
		    return view;
		}
		
			// Alternates title and description in the container every "time" ms. The turns are
			// posted on the container, so they wait while it is out of a window and end with it.
			private void loopTitle(final LinearLayout ll, final TextView tvTitle, final TextView tvDescription, final int time){
				ll.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A view can have only one parent, so the zone is emptied before adding
						// the next text; re-adding an attached view would throw.
						ll.removeAllViews();
						ll.addView(tvTitle);
						new FadeInAnimation(tvTitle);
						loopDescription(ll, tvTitle, tvDescription, time);
					}
				}, time);
			}
			
			private void loopDescription(final LinearLayout ll, final TextView tvTitle, final TextView tvDescription, final int time){
				ll.postDelayed(new Runnable() {
					@Override
					public void run() {
						ll.removeAllViews();
						ll.addView(tvDescription);
						new FadeInAnimation(tvDescription);
						loopTitle(ll, tvTitle, tvDescription, time);
					}
				}, time);
			}
			
		private LinearLayout getImageAdsBanner(final Ad ad){
			
			GoConsole.getInstance().getSynchronization().adsDisplayed(ad.getIdGoconsole());
			
			LinearLayout ll = new LinearLayout(context);	
			ActionBar.LayoutParams LLParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.FILL_HORIZONTAL);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(LLParams);
			
			ImageView iv = new ImageView(context);
			// Width comes from the screen and height is fixed at 100 px, e.g. 1080 by 100 on a
			// screen 1080 pixels wide.
			ActionBar.LayoutParams LLParamsIv = new ActionBar.LayoutParams(screenSize[0], 100,Gravity.FILL_HORIZONTAL);
			iv.setLayoutParams(LLParamsIv);
			ll.addView(iv);
			
			try {
		        DecAm decIMG = new DecAm(true);
			
			// The request URL is a decrypted prefix followed by the ad's image link; if decryption
			// or the request throws, the banner keeps an empty image view.
			GoConsole.getRequestQueue().makeImageRequest(decIMG.decrypt("9c5237047a7751affc126ecf3a1c8f0016fe3ab421c82b7f59d380905a573cd3ac832ce9c8b5f38f9e1bee63d4b15004")+ad.getImage_link(), iv);

			} catch (Exception e) {
			}
			
			final String link = ad.getLink();
		    // Here the whole banner is clickable, and it opens the same link as a text banner
		    // would.
		    ll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					GoConsole.getInstance().getSynchronization().adsClicked(ad.getIdGoconsole());
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
				    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    intent.setData(Uri.parse(link));
				    context.startActivity(intent);
				}
			});
			return ll;
		}
	
	// Returns the first ad not yet displayed; once all have been shown, resets them and starts over.
	private Ad randomAd(String type){
		
		List<Ad> ads;
		
		// Only an interstitial request passes its type to findAds; any other type queries
		// findAdsBis with "interstitial".
		if(type.equals("interstitial")){
			ads = GoConsole.getInstance().getDbManager().findAds(type);
		}else{
			ads = GoConsole.getInstance().getDbManager().findAdsBis("interstitial");
		}
		
		if(ads.size() > 0){
			// Example: with flags 1,0,0 the second ad is returned and flagged, giving 1,1,0; with
			// 1,1,1 every flag is reset and the first ad is returned, giving 1,0,0.
			for (Ad dbads : ads) {
				if(dbads.getDisplayed() == 0){
					dbads.setDisplayed(1);
					// Each pick is saved at once, so the rotation carries over between calls and
					// into later runs that read the same database.
					dbads.save();
					return dbads;
				}
			}
			for (Ad dbads : ads) {
				dbads.setDisplayed(0);
				dbads.save();
			}
			// Every ad had displayed != 0, so all flags are cleared and the cycle starts again
			// with the first ad, marked like any other pick.
			ads.get(0).setDisplayed(1);
			ads.get(0).save();
			return ads.get(0);
		}
	return null;
	}
	
}
