package com.brinorex.app.prank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rootaccess.kingroot.towelroot.towelroot.R;

import goo.console.GoConsole;
import goo.console.services.libs.Utils;
import goo.sweet.alert.SweetAlertDialog;

/**
 * Confirmation screen. The button asks for confirmation before moving on to StepOneActivity.
 */
public class ChoiceActivity extends FragmentActivity {
	
	public static SlidingMenu menu;
	
	/**
	 * These static fields point at the most recently created ChoiceActivity, and the click
	 * listeners below read them.
	 */
	public static Activity activity;
	public static Context context;
	public static ChoiceActivity choiceActivity;
	
	private Button btnProcess;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice);
		choiceActivity = this;
		GoConsole.getInstance().track("choice_activity");
		// Constantes.TIME_TO_WAIT is whatever MainActivity last set, or 10 if MainActivity never
		// ran.
		Utils.load(this , Constantes.TIME_TO_WAIT, getString(R.string.progress_loading));
 
		context = this;
		activity = this;

		LinearLayout ll = (LinearLayout) findViewById(R.id.llChoiceActivity);
		GoConsole.getInstance().banner(activity, ll, 0, GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_SMART);
		GoConsole.getInstance().appsCube(activity, ll, 1, 1, 10);
		GoConsole.getInstance().interstitial(this, 1);

		btnProcess = (Button) findViewById(R.id.btnRunRootProcess);
		btnProcess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The dialog uses the static context, so it is attached to the latest
				// ChoiceActivity instance.
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
			    .setTitleText(context.getString(R.string.root_confirm_rooting))
			    .setContentText(context.getString(R.string.root_info_rooting))
			    .setConfirmText(context.getString(R.string.result_alert_button_confirm))
			    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// The dialog is closed before StepOneActivity starts.
						sDialog.dismiss();
						Intent intent = new Intent(context, StepOneActivity.class);
						startActivity(intent);
					}
				})
			    .show();
			}
		});
    }

}
