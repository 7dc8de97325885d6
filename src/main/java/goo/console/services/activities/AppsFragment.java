/*
 * Shows a full-screen dialog that lists the applications passed to the constructor in random order
 * and opens the chosen one's link on tap. onCreateView shuffles the list and tracks the display
 * with its size. It then binds the list to the list view through AppsListAdapter and wires the
 * close button.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.comps.AppsListAdapter;
import goo.console.services.libs.Utils;
import goo.console.services.models.Application;

import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class AppsFragment extends DialogFragment {

	/**
	 * Held by reference, so the shuffle in onCreateView also reorders the caller's list.
	 */
	private List<Application> apps;
	private Context context;
	private Activity activity;
	
	public AppsFragment (){ } 
	
	public AppsFragment(Activity activity,Context context,List<Application> apps){
		this.activity = activity;
		this.context = context;
		this.apps = apps;
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,R.style.com_goconsole_apps_interstitial);
		Utils.logx("in mail AppsFragment activity");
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
		View root = inflater.inflate(R.layout.com_goconsole_interstitial_apps, container, false );
		// With a null or empty list, nothing is tracked and the layout is returned with no adapter
		// or handlers.
		if (apps!=null && apps.size()>0){
			Collections.shuffle(apps);
			GoConsole.getInstance().track("show apps interstitial " + apps.size());
			GoConsole.getInstance().facebookLogEvent("show apps interstitial " + apps.size());
			Utils.logx("apps size " + apps.size());
			// The activity is passed as both adapter arguments.
			final AppsListAdapter adapter = new AppsListAdapter(activity,activity,apps);
			final ListView listView = (ListView) root.findViewById(R.id.lvSkAppList);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// getItemAtPosition returns the adapter's item for the tapped row, which is an
					// Application from the shuffled list.
					Application application = (Application)listView.getItemAtPosition(position);
					Utils.openAppLink(context,application,activity);
				}
				
			}
		);
			listView.setAdapter(adapter);
			final ImageView ivBtn = (ImageView)root.findViewById(R.id.imgBtnCloseInterstitial);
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
