/*
 * Shows a full-screen dialog with the image of one stored ad, chosen by the "ad_id" argument, and
 * reports its display and clicks through the synchronization service. After the view is built, a
 * Handler runs one of five entrance animations on the image half a second later. Tapping the image
 * records a click and opens the ad's link, and the close button dismisses the dialog.
 */
package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easyandroidanimations.library.BounceAnimation;
import com.easyandroidanimations.library.PuffInAnimation;
import com.easyandroidanimations.library.RotationAnimation;
import com.easyandroidanimations.library.ScaleInAnimation;
import com.easyandroidanimations.library.SlideInAnimation;
import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.libs.DecAm;
import goo.console.services.libs.Utils;
import goo.console.services.models.Ad;

import java.util.Random;

@SuppressLint("NewApi")
public class InterstitialFragment extends DialogFragment {

	/**
	 * Used to open the ad link. The constructor sets it, or onCreateView takes it from the host
	 * after recreation.
	 */
	private Context context;
	
	public InterstitialFragment (){ } 
	
	public InterstitialFragment(Context context){
		this.context = context;
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,R.style.com_goconsole_ads_interstitial);
		Utils.logx("in home interstitial activity");
	}
	
	@Override
	public void onStart(){
		super.onStart();
		Dialog d = getDialog();
		if (d!= null){
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			d.getWindow().setLayout(width,height);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View root = inflater.inflate(R.layout.com_goconsole_interstitial_ads, container, false );
		// A copy that the system recreates has no context of its own: it takes its host.
		if (context == null) {
			context = getActivity();
		}
		// The arguments must be set before the fragment is shown. A missing key reads as 0, which
		// is passed to findAd like any other id.
		long adId = getArguments().getLong("ad_id");
		final Ad ad = GoConsole.getInstance().getDbManager().findAd(adId);
		// If no ad is found, the bare layout is returned and nothing is reported, animated or
		// wired.
		if (ad !=null){
			GoConsole.getInstance().track("show ad interstitial " + ad.getTitle());
			GoConsole.getInstance().facebookLogEvent("show ad interstitial " + ad.getTitle());
			Utils.logx("intersitial activity " + ad.toString());
			// The display is reported each time the view is built, so a recreated dialog reports
			// it again.
			GoConsole.getInstance().getSynchronization().adsDisplayed(ad.getIdGoconsole());
			final ImageView iv = (ImageView)root.findViewById(R.id.imgFullImage);
			final ImageView ivBtn = (ImageView)root.findViewById(R.id.imgBtnCloseInterstitial);
			try {
				DecAm decAm= new DecAm(true);
				String link= decAm.decrypt("9c5237047a7751affc126ecf3a1c8f0016fe3ab421c82b7f59d380905a573cd3ac832ce9c8b5f38f9e1bee63d4b15004") +ad.getImage_link();
				Utils.getImage(link,iv);
				
			} catch (Exception e) {
			
			}
			
			int count = 5;
			// choice runs from 0 to 4. count must match the number of cases, since any larger
			// value falls to the default rotation.
			final int choice = new Random().nextInt(count);
				
			int delay = 500;
			
			// A Handler made without a Looper binds to the current thread's looper. Here that is
			// the main thread running onCreateView, so the animation runs on the UI thread after
			// the delay in milliseconds.
			new Handler().postDelayed(new Runnable(){

				@Override
				public void run() {
					switch(choice){
						case 0 : new ScaleInAnimation(iv).animate(); break;
						case 1: new BounceAnimation(iv).setNumOfBounces(5).setDuration(500).animate(); break;
						case 2: new PuffInAnimation(iv).animate(); break;
						case 3: new SlideInAnimation(iv).setDirection(3).animate(); break;
						case 4: new RotationAnimation(iv).setPivot(1).animate(); break;
						default : new RotationAnimation(iv).setPivot(1).animate();
					}
				}
				
			}, delay);
			
			iv.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// The click is reported before the link opens.
					GoConsole.getInstance().getSynchronization().adsClicked(ad.getIdGoconsole());
					Utils.openUrl(context,ad.getLink());
				}
				
			});
			
			ivBtn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					getDialog().dismiss();
				}
				
			});
		}
		return root;
	}

}
