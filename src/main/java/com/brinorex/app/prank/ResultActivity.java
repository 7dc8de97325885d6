package com.brinorex.app.prank;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rootaccess.kingroot.towelroot.towelroot.R;

import goo.console.GoConsole;
import goo.console.services.libs.Utils;
import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Timed log screen. Three timers add generated lines to a scrolling layout, then a dialog offers
 * more applications.
 */
public class ResultActivity extends Activity {

	private Context context;
	
	private String[] numbers = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	private String alphabet = "ABCDEFGHIJKL_-|@MNOPQRSTUVWXYZ";
	
	private String appName = "";
	
	private CountDownTimer timerScaning;
	private CountDownTimer timerScaning2;
	private CountDownTimer timerScaning3;
	
 
    private List<TextView> logText;
    private int logCounter = 0;
	
 	private ScrollView svHackResult;
	private LinearLayout llGlobal;
	
	private Long timerLog;
	
	private String data_to_use_and_show = "";
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		context = this;
		appName = getResources().getString(R.string.app_to_hack);
		
		// data_to_use_and_show must be filled before buildList, because every line bakes it in
		// when built.
		data_to_use_and_show = GoConsole.getInstance().preference().getString(Constantes.USERNAME);
		data_to_use_and_show = data_to_use_and_show + " - " + GoConsole.getInstance().preference().getString(Constantes.VALUES);

		// Needs context and appName already set: Linge builds TextViews from context, and addLinge
		// prefixes appName.
		logText = buildList();
		llGlobal = (LinearLayout) findViewById(R.id.llHackResult);
		svHackResult = (ScrollView) findViewById(R.id.svHackResult);
		
		// One tick a second, one log line a tick: the timer ticks once per line.
		timerLog = logText.size() * 1000L;

		GoConsole.getInstance().interstitial(this);
		Utils.load(this , Constantes.TIME_TO_WAIT, getString(R.string.progress_loading));

		timerScaning = new CountDownTimer(timerLog, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				llGlobal.addView(logText.get(logCounter));
				llGlobal.addView(Linge(generateHash(logCounter + 2), 1));
				logCounter++;
				svHackResult.scrollTo(0,  svHackResult.getBottom());
			}
			
			@Override
			public void onFinish() {
				svHackResult.scrollTo(0,  svHackResult.getBottom());
			}
		};

		timerScaning.start();
		
		// Every 700 ms over the same span. With 14 lines this is 14000 ms, giving about 20 extra
		// lines.
		timerScaning2 = new CountDownTimer(timerLog, 700) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				llGlobal.addView(Linge(appName + "//XC:->// " +  generateHash(7), 1));
				svHackResult.scrollTo(0,  svHackResult.getBottom());
			}
			
			@Override
			public void onFinish() {
				svHackResult.scrollTo(0,  svHackResult.getBottom());
			}
		};

		timerScaning2.start();


		// Runs 2000 ms longer than the other two (16000 ms at 500 ms, about 32 ticks), so END and
		// the dialog come after all other lines.
		timerScaning3 = new CountDownTimer(timerLog+2000L, 500) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				llGlobal.addView(Linge(appName + " ==> " +  generateHash(8), 1));
				svHackResult.scrollTo(0,  svHackResult.getBottom());
			}
			
			@Override
			public void onFinish() {
				llGlobal.addView(Linge(appName + "//XC:->// " + "END", 0));
				svHackResult.scrollTo(0,  svHackResult.getBottom());
				GoConsole.getInstance().interstitial(ResultActivity.this);

				 new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
			     .setTitleText(context.getString(R.string.result_alert_title))
			     .setContentText(context.getString(R.string.result_alert_content))
			     .setConfirmText(context.getString(R.string.result_alert_button_confirm))
			     .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							GoConsole.getInstance().interstitial(ResultActivity.this);
							installApps();
						}
					})
			     .show();
					
			}
		};
		
		timerScaning3.start();
    }
	
	@Override
	public void onBackPressed() {
		// The timers are cancelled before finishing so no further ticks add views and no dialog
		// opens after leaving.
		timerScaning.cancel();
		timerScaning2.cancel();
		timerScaning3.cancel();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		timerScaning.cancel();
		timerScaning2.cancel();
		timerScaning3.cancel();
		super.onDestroy();
	}
	
	
	public void installApps() {
		
		new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
	    .setTitleText(context.getString(R.string.result_alert_title))
	    .setContentText(context.getString(R.string.result_install_app))
	    .setConfirmText(context.getString(R.string.result_alert_button_confirm))
	    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
				GoConsole.getInstance().track("install more apps list");
				GoConsole.getInstance().facebookLogEvent("install more apps list");
				GoConsole.getInstance().appsListInterstitial(ResultActivity.this);
			}
		})
	    .show();
	}
	
	public List<TextView> buildList() {
		List<TextView> list = new ArrayList<TextView>();
		list.add(addLinge("Connecting to "+appName+ " Server and getting access by " + data_to_use_and_show, 0 , 0));
		list.add(addLinge("Making a ping on " + data_to_use_and_show, 2 , 0));
		list.add(addLinge("Trying to acces list apps of " + data_to_use_and_show, 6 , 0));
		list.add(addLinge("Calculating time to patch " + appName, 3 , 0));
		list.add(addLinge("Getting info about " + data_to_use_and_show, 2 , 0));
		list.add(addLinge("Sending mass pook and getting hash code snm from data app using " + data_to_use_and_show, 2 , 0));
		list.add(addLinge("Finding access point to patch app " , 3 , 0));
		list.add(addLinge("Looking for port access and finding server wook", 2, 0));
		list.add(addLinge("Sending mass ping and chating with app from same number", 5, 0));
		list.add(addLinge("Creating pool connexion - muliple instance classes 1 for " + data_to_use_and_show , 10 , 0));
		list.add(addLinge("Creating pool connexion - muliple instance classes 2 for " + data_to_use_and_show , 10 , 0));
		list.add(addLinge("Creating pool connexion - muliple instance classes 3 for " + data_to_use_and_show , 10 , 0));
		list.add(addLinge("Creating pool connexion - muliple instance classes 4 for " + data_to_use_and_show , 10 , 0));
		list.add(addLinge("Creation war tar zip file and sending to server using " + data_to_use_and_show , 5 , 0));
		return list;
	}

	public void runLog() {
				
	}
	
	/**
	 * lenght is the number of random digits after the marker. With 3 and message "x" the text is
	 * appName + "//CC\: 482 -> x". With 0, no digits appear.
	 */
	public TextView addLinge(String message, int lenght, int color) {
		String result = appName;
		result = result + "//CC\\: " + generateRandomNumber(lenght);
		result = result + " -> ";
		result = result + message;
		
		return Linge(result, color);
	}
	 
	/**
	 * Colour 0 always gives red. Any other value picks i in [0, 50), and later checks override
	 * earlier ones: 4 gives green, 9 gives yellow, 30 gives gray. A value like 7 keeps the default
	 * colour.
	 */
	public TextView Linge(String message, int color) {
		TextView tvResult = new TextView(context);
		tvResult.setText(message);
		tvResult.setTextSize(10);
		
		if (color == 0) {
			tvResult.setTextColor(Color.RED);
		} else {
			int i = new Random().nextInt(50);
			if (i % 2 == 0)
				tvResult.setTextColor(Color.GREEN);
			if (i % 3 == 0)
				tvResult.setTextColor(Color.YELLOW);
			if (i % 5 == 0)
				tvResult.setTextColor(Color.GRAY);
		}
		
		return tvResult;
	}
	
	
	/**
	 * Returns length random digits, or "" for 0.
	 */
	public String generateRandomNumber(int length) {
		String result = "";
		for (int i = 0; i < length; i++) {
			result += numbers[new Random().nextInt(numbers.length)];
		}
		return result;
	}
	
	public String generateRandomText(int length) {
		String result = "";
		for (int i = 0; i < length; i++) {
			result += alphabet.charAt(new Random().nextInt(alphabet.length()));
		}
		return result;
	}
	
	/**
	 * Builds length groups of two letters, a dot and two digits, joined by dots. For example, 2
	 * gives "AB.12.CD.34", and 0 gives "".
	 */
	public String generateHash(int length) {
		String result = "";
		for (int i = 0; i < length; i++) {
			result += generateRandomText(2);
			result += "." + generateRandomNumber(2);
			if (i != (length - 1))
				result += ".";
		}
		return result;
	}
}
