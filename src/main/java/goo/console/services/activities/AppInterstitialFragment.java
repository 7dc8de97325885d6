/*
 * Shows a full-screen dialog that promotes one stored application with its icon, name and
 * description, and offers buttons to open it, share it or close. onCreate sets the dialog style
 * and onStart stretches the dialog window over the screen. onCreateView picks the application by
 * the "app_id" argument, or picks a random stored one when that id is 0. Once an application is
 * found, its display is tracked, and every button handler closes over that application, the
 * activity and the context fields.
 */
package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.libs.DecAm;
import goo.console.services.libs.Utils;
import goo.console.services.models.Application;

import java.util.List;

@SuppressLint("NewApi")
public class AppInterstitialFragment extends DialogFragment {

	/**
	 * Passed to openAppLink and shareText by the click handlers. The two-argument constructor sets
	 * it, or onCreateView takes it from the host after recreation.
	 */
	private Context context;
	private Activity activity;
	
	public AppInterstitialFragment (){ } 
	
	public AppInterstitialFragment(Activity activity,Context context){
		this.activity = activity;
		this.context = context;
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The style has to be set here, before the dialog is built, for it to take effect.
		setStyle(DialogFragment.STYLE_NORMAL,R.style.com_goconsole_app_interstitial);
		Utils.logx("in home interstitial activity");
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// The dialog and its window exist by onStart, so the window can be sized here. getDialog
		// returns null when the fragment is not shown as a dialog.
		Dialog d = getDialog();
		if (d!= null){
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			d.getWindow().setLayout(width,height);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View root = inflater.inflate(R.layout.com_goconsole_interstitial_app, container, false );
		// A copy that the system recreates has no context or activity of its own: it takes its host.
		if (activity == null) {
			activity = getActivity();
			context = activity;
		}
		// The arguments bundle must be set before the fragment is shown, or this line throws. An
		// id of 0, which is also what getLong returns for a missing key, selects a random stored
		// application instead of a lookup.
		long appId = getArguments().getLong("app_id");
		Application application = null;
		if (appId !=0){
			application = GoConsole.getInstance().getDbManager().findApplication(appId);
		}else{
			List<Application> apps = GoConsole.getInstance().getDbManager().findApplications();
			// With no stored applications, application stays null and the bare layout is returned,
			// with nothing tracked or wired.
			if (apps!=null && apps.size()>0){
				application =Utils.getRandomApp(GoConsole.getInstance().getDbManager().findApplications());
			}	
		}
		if (application !=null){
			GoConsole.getInstance().track("show app interstitial " + application.getPackagename());
			GoConsole.getInstance().facebookLogEvent("show app interstitial " + application.getPackagename());
			Utils.logx("intersitial applicatoin activity " + application.toString());
			final ImageView ivIcon = (ImageView)root.findViewById(R.id.ivAppInterstitialIcon);
			final ImageView ivBtn = (ImageView)root.findViewById(R.id.imgBtnCloseInterstitial);
			final Button btnInstall= (Button)root.findViewById(R.id.btnAppInstall);
			final Button btnShare= (Button)root.findViewById(R.id.btnAppShare);
			final TextView tvTitle= (TextView)root.findViewById(R.id.tvAppInterstitialTitle);
			final TextView tvBody= (TextView)root.findViewById(R.id.tvAppInterstitialBody);
			// If building the link or fetching the image throws, the icon stays as the layout
			// draws it. The text and handlers below are still set.
			try {
				DecAm decAm= new DecAm(true);
				String link= decAm.decrypt("9c5237047a7751affc126ecf3a1c8f0016fe3ab421c82b7f59d380905a573cd3ac832ce9c8b5f38f9e1bee63d4b15004") +application.getImage();
				Utils.getImage(link,ivIcon);
				
			} catch (Exception e) {
				
			}
			tvTitle.setText(application.getName());
			tvBody.setText(application.getDescription());
			
			// application is assigned on more than one path above, so the anonymous listeners need
			// this final copy to capture it.
			final Application capturedApplication = application;
			
			// Tapping the icon does the same as the install button.
			ivIcon.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Utils.openAppLink(context,capturedApplication,activity);
				}
				
			});
			btnInstall.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Utils.openAppLink(context,capturedApplication,activity);	
				}
				
			});
			
			btnShare.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					GoConsole.getInstance().shareText(activity, Utils.shareAppMessage(context, capturedApplication));	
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
