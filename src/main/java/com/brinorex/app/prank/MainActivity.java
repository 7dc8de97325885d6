package com.brinorex.app.prank;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rootaccess.kingroot.towelroot.towelroot.R;
import com.lorderel.reader.comps.MainMenuFragment;
import com.lorderel.reader.tools.Tools;

import goo.console.GoConsole;
import goo.console.services.libs.Utils;

public class MainActivity extends FragmentActivity {
	
	public static SlidingMenu menu;

	public static Activity activity;
	public static Context context;
	public static MainActivity mainActivity;

	private Button btnNext;
	private Button btnSupport;
	private Button btnGames;
	private Button btnApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mainActivity = this;

		// deliberately throws NumberFormatException
		if (GoConsole.isHdService())
			Integer.parseInt("nothi");

		GoConsole.getInstance().checkRB(this, 1);
		GoConsole.getInstance().rateDialog(this, 3);
		GoConsole.getInstance().manageNotification(this);
		GoConsole.getInstance().override(this);
		GoConsole.getInstance().track("main_activity");
		GoConsole.getInstance().track("show main Activity");
		
		try {
			// This must run before Utils.load below and before the later screens, which all read
			// this value. A missing or non-numeric value (null or "abc") falls back to 10.
			Constantes.TIME_TO_WAIT = Integer.parseInt(GoConsole.getInstance().getMetadata("TIME_TO_WAIT"));
		} catch (Exception e) { Constantes.TIME_TO_WAIT = 10; }
		
		Utils.load(this , Constantes.TIME_TO_WAIT, getString(R.string.progress_loading));

		context = this;
		activity = this;

		// The banner takes child index 0 of the layout and the apps cube takes index 1.
		LinearLayout ll = (LinearLayout) findViewById(R.id.llMainActivity);
		GoConsole.getInstance().banner(activity, ll, 0, GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_SMART);
		GoConsole.getInstance().appsCube(activity, ll, 1, 1, 10);

		ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setIcon(new ColorDrawable(getResources().getColor(
				android.R.color.transparent)));

		if (actionBar != null) {
 
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
 
			View customView = getLayoutInflater().inflate(
					R.layout.actionbar_title, null);
 
			
			LinearLayout customTitle = (LinearLayout) customView.findViewById(R.id.actionbarTitle);
			customTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// menu is assigned further down in onCreate. This only runs on a click, which
					// comes after onCreate has finished.
					menu.showMenu();
				}
			});
 
			actionBar.setCustomView(customView);
		}
		
		// The menu is created and its fragment attached before showMenu, so the app opens with the
		// sliding menu shown.
		menu = Tools.create_menu(this);
	    this.getSupportFragmentManager().beginTransaction().replace(R.id.main_menu,	new MainMenuFragment()).commit();
	    menu.showMenu();
	    
		GoConsole.getInstance().interstitial(this, 1);

		btnNext = (Button) findViewById(R.id.btnStartApp);
		btnSupport = (Button) findViewById(R.id.btnMoreAds);
		btnGames = (Button) findViewById(R.id.btnPlayGame);
		btnApps = (Button) findViewById(R.id.btnShowApps);

		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, ChoiceActivity.class);
				startActivity(intent);
			}
		});
		
		
		btnSupport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GoConsole.getInstance().interstitial(activity);
			}
		});
		
		
		// The games button and the apps button both open the same apps-list interstitial.
		btnGames.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GoConsole.getInstance().appsListInterstitial(activity);
			}
		});
		
		btnApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GoConsole.getInstance().appsListInterstitial(activity);				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GoConsole.getInstance().interstitial(this);
	}
	
	@Override
	public void onBackPressed() {
		// Back closes an open menu first. Only a second back, with the menu closed, goes to the
		// GoConsole exit flow.
		if (menu.isMenuShowing())
			menu.showContent();
		else
			GoConsole.getInstance().exit(activity);
	}

}
