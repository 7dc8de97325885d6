package goo.console.services.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.go.console.R;

import goo.console.services.libs.Computer;
import goo.console.services.libs.Utils;

/**
 * Dialog that holds the screen until every loading thread has finished, then opens classToRun and
 * finishes the calling activity.
 */
@SuppressLint("NewApi")
public class LoadingFragment extends DialogFragment {

	private RelativeLayout rlBack;
	private View root;
	private Activity activity;
	private Class classToRun;
	private LoadingListener loadingListener;

	/**
	 * For the system, which recreates the fragment with a restarted host; that host shows a new
	 * one, and this copy, which knows nothing to open, closes in onCreateView.
	 */
	public LoadingFragment() {
	}

	public LoadingFragment(Activity activity,Class classToRun,LoadingListener loadingListener) {
		this.activity = activity;
		this.classToRun = classToRun;
		this.loadingListener = loadingListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style, together with the MATCH_PARENT layout set in onStart, makes the dialog cover
		// the whole screen.
		setStyle(STYLE_NORMAL, R.style.com_goconsole_ads_interstitial);
		Utils.logx("in home interstitial activity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// safety check
		Dialog d = getDialog();
		// Taps outside and the back key cannot close the dialog, so onPostExecute is the only way
		// out of it.
		setCancelable(false);
		if (d != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			// The window size can only be set after super.onStart, once the dialog window exists.
			d.getWindow().setLayout(width, height);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (activity == null) {
			setShowsDialog(false);
			dismiss();
			return null;
		}

		root = inflater.inflate(R.layout.com_goconsole_interstitial_loading,
				container, false);

		rlBack = (RelativeLayout) root.findViewById(R.id.rlLoadingDataWait);

		
		rlBack.setBackgroundColor(Utils.randDomColor());

		
		// Polling starts when the view is created.
		new Loading().execute("");

		return root;
	}

	private class Loading extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
		}

		protected String doInBackground(String... strings) {

			// Polls twice a second with no timeout; if numberThreadOn never reaches
			// numberThreadAll the dialog stays open.
			while (Computer.numberThreadOn < Computer.numberThreadAll) {
				Utils.logx("Loading Data " + Computer.numberThreadOn + "/"
						+ Computer.numberThreadAll);
				// wait half a second before checking again
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}

			return null;
		}

		protected void onPostExecute(String content) {
			// all loading threads done: close the dialog and open the target activity, unless the
			// host has gone meanwhile
			if (Computer.numberThreadOn == Computer.numberThreadAll && isAdded()) {

				Intent intent = new Intent(activity, classToRun);
				// Hands on the extras the host was started with, such as a notification's id.
				intent.putExtras(activity.getIntent());
												
				// NEW_TASK lets the activity start even from a context that is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				if(getDialog()!=null){
					getDialog().dismiss();
				}
				
				startActivity(intent);
				
				// Called after startActivity and before the host activity finishes, so the
				// listener still sees a live host.
				loadingListener.onLoadingEnd();
				
				if(activity!=null){
					activity.finish();					
				}
								
			}
		}
	}
	

}
