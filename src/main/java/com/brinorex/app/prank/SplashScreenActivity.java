package com.brinorex.app.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.rootaccess.kingroot.towelroot.towelroot.R;

import goo.console.GoConsole;
import goo.console.services.activities.LoadingListener;

public class SplashScreenActivity extends Activity {

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		
		// GoConsole shows the splash and then moves on to MainActivity. The interstitial is
		// requested once loading ends.
		GoConsole.getInstance().loadingSplash(this, MainActivity.class, new LoadingListener() {
			
			@Override
			public void onLoadingEnd() {
				GoConsole.getInstance().interstitial(SplashScreenActivity.this);
			}
		});
    }
	
	
}
