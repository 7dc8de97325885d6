/*
 * Builds and shows promotional UI from records in GoConsole's database: app and news lists as
 * dialogs or dialog fragments, a single-app or mailform interstitial, a grid of app tiles, a
 * contact form and an exit prompt. The app-promotion methods first load the local application
 * record for Computer.APP_ID and stop unless its apps-ads flag is on, then drop apps whose package
 * is already installed. Each interstitial method follows one pattern: it dismisses and forgets its
 * cached fragment, gets a new one from the matching getter, and shows it. The getter also opens a
 * FragmentTransaction in the shared field, which the show call uses. Most dialogs and the tile
 * grid report each display through GoConsole's track and facebookLogEvent calls, and form results
 * go out through its synchronization object.
 */
package goo.console.services.comps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.activities.AppInterstitialFragment;
import goo.console.services.activities.AppsFragment;
import goo.console.services.activities.MailformFragment;
import goo.console.services.activities.NewsFragment;
import goo.console.services.libs.Computer;
import goo.console.services.libs.DecAm;
import goo.console.services.libs.Preference;
import goo.console.services.libs.Utils;
import goo.console.services.models.Application;
import goo.console.services.models.Mailform;
import goo.console.services.models.Message;
import goo.console.services.models.New;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GoConsoleViewComp {

	/**
	 * Cached dialog fragments, one per interstitial kind. Each interstitial method dismisses and
	 * nulls its field before calling the getter, so a new instance is built on every show.
	 */
	private AppInterstitialFragment appInterstitialFragment;
	private AppsFragment appsFragment;
	/**
	 * Each fragment getter sets this to a new transaction from the given activity's fragment
	 * manager, and the show call right after uses it. A getter must therefore run just before each
	 * show.
	 */
	private FragmentTransaction fragmentTransaction;
	private NewsFragment newsFragment;
	private MailformFragment mailformFragment;
	/**
	 * The context given at construction is used for resources, installed-package checks and
	 * building views. The activity passed to each method hosts dialogs and supplies the fragment
	 * manager.
	 */
	private Context context;
	/**
	 * Width in pixels of each tile's name label and of the one-pixel separator line above it.
	 */
	private int app_cube_width = 120;

	public GoConsoleViewComp(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Shows the app list fragment only when the local record exists with app ads on and at least
	 * one listed app is not installed. The fragment receives the filtered list, not the raw
	 * database list.
	 */
	public void appsInterstitial(Activity activity) {
		Application localApplication = GoConsole.getInstance().getDbManager().findApplication((long) Computer.APP_ID);
		if ((localApplication != null) && localApplication.isApps_ads_active()) {
			List<Application> apps = GoConsole.getInstance().getDbManager().findApplications();
			apps = removeInstelledApp(apps);
			// The activity is checked only after filtering, so the database and package lookups
			// run even when no activity is given.
			if ((apps != null) && (apps.size() > 0) && (activity != null)) {
				if (appsFragment != null) {
					// The old one, if still shown, is closed through its own fragment manager.
					if (appsFragment.isAdded()) {
						appsFragment.dismiss();
					}
					appsFragment = null;
				}
				AppsFragment frag = getAppsFragment(activity, apps);
				frag.show(fragmentTransaction, "txn_tag");
			}
		}
	}

	/**
	 * Unlike the app paths, news has no apps-ads check. Any stored news plus a non-null activity
	 * is enough to show the fragment.
	 */
	public void newsInterstitial(Activity activity) {
		List<New> news = GoConsole.getInstance().getDbManager().findNews();
		if ((news != null) && (news.size() > 0) && (activity != null)) {
			if (newsFragment != null) {
				// The old one, if still shown, is closed through its own fragment manager.
				if (newsFragment.isAdded()) {
					newsFragment.dismiss();
				}
				newsFragment = null;
			}
			NewsFragment frag = getNewsFragment(activity, news);
			frag.show(fragmentTransaction, "txn_tag");
		}
	}

	/**
	 * An id of 0 picks a random mailform. The bundle still carries the id as passed, so the
	 * fragment gets 0 in that case.
	 * @return true when the form is shown
	 */
	public boolean mailformInterstitial(Activity activity, int mailform_id) {
		Mailform mailform = null;
		if (mailform_id != 0) {
			mailform = GoConsole.getInstance().getDbManager()
					.findMailform((long) mailform_id);
		} else {
			mailform = GoConsole.getInstance().getDbManager().findRandomMailform();
		}

		if ((mailform != null) && (activity != null)) {
			if (mailformFragment != null) {
				// The old one, if still shown, is closed through its own fragment manager.
				if (mailformFragment.isAdded()) {
					mailformFragment.dismiss();
				}
				mailformFragment = null;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("mailform_id", mailform_id);
			MailformFragment frag = getMailformFragment(activity);
			frag.setArguments(bundle);
			frag.show(fragmentTransaction, "txn_tag");
			return true;
		}
		return false;
	}
	
	public void loadingMessage(Activity activity, Class<Activity> activityToRun) {
	}

	/**
	 * An app_id of 0 needs at least one uninstalled app in the list. Any other id only needs that
	 * application to exist. Either way, app ads must be active, or nothing is shown.
	 * @return true when the application is shown
	 */
	public boolean appInterstitial(Activity activity, int app_id) {
		// The ads flag comes from this app's own record, not from the promoted application.
		Application localApplication = GoConsole.getInstance().getDbManager().findApplication((long) Computer.APP_ID);
		boolean ok = false;
		if ((localApplication != null) && localApplication.isApps_ads_active()) {
			if (app_id == 0) {
				List<Application> apps = GoConsole.getInstance().getDbManager().findApplications();
				apps = removeInstelledApp(apps);
				ok = (apps != null);
				if (ok) {
					ok = (apps.size() > 0);
				}
			} else {
				Application app = GoConsole.getInstance().getDbManager().findApplication((long) app_id);
				ok = (app != null);
			}
		}
		if (ok) {
			if (appInterstitialFragment != null) {
				// The old one, if still shown, is closed through its own fragment manager.
				if (appInterstitialFragment.isAdded()) {
					appInterstitialFragment.dismiss();
				}
				appInterstitialFragment = null;
			}
			Bundle bundle = new Bundle();
			// The int id is stored as a long under "app_id", so the fragment reads it as a long. A
			// value of 0 passes through unchanged.
			bundle.putLong("app_id", app_id);
			AppInterstitialFragment frag = getAppInterstitialFragment(activity);
			frag.setArguments(bundle);
			frag.show(fragmentTransaction, "txn_tag");
		}
		return ok;
	}

	@SuppressLint("InflateParams")
	public void appListDialog(Activity activity) {
		// Apps are loaded before the ads check and filtered only further down, after the view is
		// inflated.
		List<Application> apps = GoConsole.getInstance().getDbManager().findApplications();
		Application localApplication = GoConsole.getInstance().getDbManager().findApplication((long) Computer.APP_ID);
		if ((localApplication != null) && localApplication.isApps_ads_active() && (apps != null) && (apps.size() > 0)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			// Track event
			GoConsole.getInstance().track("show app dialog " + localApplication.getPackagename());
			GoConsole.getInstance().facebookLogEvent("show app dialog " + localApplication.getPackagename());
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.com_goconsole_dialog_app_list, null);
			alert.setView(view);
			// Filtering returns a new list, so the shuffle only reorders that copy. The app order
			// is random each time the dialog opens.
			apps = removeInstelledApp(apps);
			Collections.shuffle(apps);
			Utils.logx("apps size " + apps.size());
			final AppsListAdapter adapter = new AppsListAdapter(activity, activity, apps);
			final ListView lvAppList = (ListView) view.findViewById(R.id.lvSkAppList);
			lvAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					// The clicked item is read back from the list view, so it matches the shuffled
					// order on screen rather than the database order.
					Application o = (Application) lvAppList.getItemAtPosition(position);
					Utils.openAppLink(context, o, activity);
				}
			});
			lvAppList.setAdapter(adapter);
			alert.setTitle("");
			alert.setNegativeButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					});
			alert.show();
		}
	}

	/**
	 * Builds a new list of apps that have a package name and are not installed on this device,
	 * keeping their order. For example, A installed, B not installed and C with a null package
	 * give just B, and an empty input gives an empty list.
	 */
	private List<Application> removeInstelledApp(List<Application> apps) {
		List<Application> newApps = new ArrayList<>();
		for (Application application : apps) {
			if ((application.getPackagename() != null) && !Utils.appInstalled(context, application.getPackagename())) {
				newApps.add(application);
			}
		}
		return newApps;
	}

	@SuppressLint("InflateParams")
	public void newsDialog(Activity activity) {
		// News needs no ads check here either; any non-empty news list opens the dialog.
		List<New> news = GoConsole.getInstance().getDbManager().findNews();
		if ((news != null) && (news.size() > 0)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			// Track event
			GoConsole.getInstance().track("show news dialog " + news.size());
			GoConsole.getInstance().facebookLogEvent("show news dialog " + news.size());
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.com_goconsole_dialog_news, null);
			alert.setView(view);
			Utils.logx("apps size " + news.size());
			final NewsListAdapter adapter = new NewsListAdapter(activity, news);
			final ListView lvAppList = (ListView) view.findViewById(R.id.listNews);
			lvAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					New o = (New) lvAppList.getItemAtPosition(position);
					// A tap opens a detail dialog for that news item through Utils, with this
					// dialog still open behind it.
					Utils.newsDetailDialog(context, activity, o);
				}
			});
			lvAppList.setAdapter(adapter);
			alert.setTitle("");
			alert.setNegativeButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					});
			alert.show();
		}
	}

	@SuppressLint("InflateParams")
	public void mailformDialog(Activity activity, int mailform_id) {
		// The id rule matches mailformInterstitial: 0 means a random mailform.
		Mailform mailform = null;
		if (mailform_id != 0) {
			mailform = GoConsole.getInstance().getDbManager()
					.findMailform((long) mailform_id);
		} else {
			mailform = GoConsole.getInstance().getDbManager().findRandomMailform();
		}

		if (mailform != null) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			// Track event
			GoConsole.getInstance().track("show mailform dialog " + mailform.getTitle());
			GoConsole.getInstance().facebookLogEvent("show mailform dialog " + mailform.getTitle());
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.com_goconsole_dialog_mailform, null);
			// The layout parameters fix the inflated view at 500 by 500 pixels.
			view.setLayoutParams(new LinearLayout.LayoutParams(500, 500));
			alert.setView(view);
			final TextView body = (TextView) view.findViewById(R.id.mailFormBody);
			final EditText etName = (EditText) view.findViewById(R.id.mailFormName);
			final EditText etEmail = (EditText) view.findViewById(R.id.mailFormEmail);
			final Button btnSubscribe = (Button) view.findViewById(R.id.btnMailformSubscribe);
			alert.setTitle(mailform.getTitle());
			body.setText(mailform.getBody());
			// The mailform is reported as displayed when the dialog is built, before the user does
			// anything.
			GoConsole.getInstance().getSynchronization().mailFormDisplayed(mailform.getIdGoconsole());
			final Mailform mailformCopy = mailform;
			btnSubscribe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks run in order: empty name, empty email, then email format. Each later
					// check needs state still true, so only the first failing field gets focus and
					// an error and is named in the alert. An empty name with a bad email flags
					// only the name.
					String field = "";
					boolean state = true;
					if (etName.getText().toString().equals("")) {
						etName.requestFocus();
						etName.setError(context.getString(R.string.com_goconsole_mailform_name));
						field = context.getString(R.string.com_goconsole_mailform_name);
						state = false;
					}
					if (state && etEmail.getText().toString().equals("")) {
						etEmail.requestFocus();
						etEmail.setError(context.getString(R.string.com_goconsole_mailform_email));
						field = context.getString(R.string.com_goconsole_mailform_email);
						state = false;
					}
					if (state && !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
						etEmail.requestFocus();
						etEmail.setError(context.getString(R.string.com_goconsole_mailform_email));
						field = context.getString(R.string.com_goconsole_mailform_email);
						state = false;
					}
					if (!state) {
						AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
						alertDialog.setTitle(context.getString(R.string.com_goconsole_validation_dialog_title));
						alertDialog.setMessage(
								context.getString(R.string.com_goconsole_validation_dialog_message) + " : " + field);
						alertDialog.show();
					} else {
						JSONObject data = new JSONObject();
						// Mark the mailform as used
						GoConsole.getInstance().getSynchronization().mailFormUsed(mailformCopy.getIdGoconsole());
						mailformCopy.setUsed(true);
						mailformCopy.save();
						// If a put throws, the error is logged and subscribe still runs with
						// whatever fields were added before the failure.
						try {
							data.accumulate("name", etName.getText());
							data.accumulate("email", etEmail.getText());
							data.accumulate("country", GoConsole.getInstance().getMobileInfo().getNetworkCountry());
						} catch (JSONException e) {
							Utils.logx("Error creation json data to send message " + e.getMessage());
						}
						GoConsole.getInstance().getSynchronization().subscribe(data);
					}
				}
			});
			// Cancel clears both fields. The dialog itself closes as an AlertDialog does on any
			// button press.
			alert.setNegativeButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							etName.setText("");
							etEmail.setText("");
							etName.requestFocus();
						}
					});
			alert.show();
		}
	}

	/**
	 * Always returns a LinearLayout. It is empty when the local record is missing or app ads are
	 * off. It holds red error text when row is outside 1 to 4, col is outside 2 to 10, or no
	 * uninstalled app remains. The error text is filled in only in debug mode, otherwise the
	 * TextView is blank.
	 */
	public View appsCube(Activity activity, int row, int col) {
		LinearLayout allCube = new LinearLayout(context);
		Application localApplication = GoConsole.getInstance().getDbManager().findApplication((long) Computer.APP_ID);
		if ((localApplication != null) && localApplication.isApps_ads_active()) {
			// Track event
			GoConsole.getInstance().track("show apps cube row " + row + " col " + col);
			GoConsole.getInstance().facebookLogEvent("show apps cube row " + row + " col " + col);
			allCube.setOrientation(LinearLayout.VERTICAL);
			allCube.setGravity(Gravity.CENTER);
			allCube.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView tvError = new TextView(context);
			boolean error = false;
			List<Application> apps = GoConsole.getInstance().getDbManager().findApplications();
			apps = removeInstelledApp(apps);
			String message = "";
			// check row
			if ((row <= 0) || (row > 4)) {
				if (Computer.DEBUG_MODE) {
					message = "Row must be between 1 to 4";
				}
				error = true;
			}
			// Check col
			if ((col <= 1) || (col > 10)) {
				if (Computer.DEBUG_MODE) {
					message += "\nColumn must be between 2 to 10";
				}
				error = true;
			}
			if ((apps == null) || (apps.size() <= 0)) {
				if (Computer.DEBUG_MODE) {
					message += "\nNo apps to display";
				}
				error = true;
			}
			if (!error) {
				List<Application> appsToDisplay = new ArrayList<>();
				// Slots are capped at the number of available apps: row 2, col 3 with 4 apps gives
				// numberApps = 4.
				int numberApps = row * col;
				if (numberApps > apps.size()) {
					numberApps = apps.size();
				}
				for (int i = 0; i < numberApps; i++) {
					// Each slot is filled by Utils.getRandomApp over the filtered list rather than
					// taken in list order.
					appsToDisplay.add(Utils.getRandomApp(apps));
				}
				// size is one running slot index across all rows, and it advances for every cell
				// even when no app is left. With row 2, col 3 and 4 apps, the first row gets apps
				// 0 to 2 and the second row gets app 3 and nothing else.
				int size = 0;
				for (int i = 0; i < row; i++) {
					LinearLayout rowLL = new LinearLayout(context);
					rowLL.setOrientation(LinearLayout.HORIZONTAL);
					rowLL.setGravity(Gravity.CENTER);
					rowLL.setPadding(1, 1, 1, 1);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(1, 1, 1, 1);
					rowLL.setLayoutParams(layoutParams);
					for (int j = 0; j < col; j++) {
						if (size < appsToDisplay.size()) {
							rowLL.addView(createOneAppCube(appsToDisplay.get(size), activity));
						}
						size++;
					}
					// Each row sits in its own horizontal scroll view, so a row of up to 10 tiles
					// can scroll sideways instead of being cut off.
					HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
					LinearLayout.LayoutParams layoutParamsHorizontalScrollView = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					horizontalScrollView.setLayoutParams(layoutParamsHorizontalScrollView);
					horizontalScrollView.addView(rowLL);
					allCube.addView(horizontalScrollView);
				}
				return allCube;
			} else {
				tvError.setText(message);
				tvError.setTextColor(Color.RED);
				tvError.setBackgroundColor(Color.WHITE);
				allCube.addView(tvError);
				return allCube;
			}
		}
		return allCube;
	}

	/**
	 * Builds one clickable tile: an 80 by 80 pixel icon, a thin separator line, and a one-line
	 * name. Tapping the tile opens the app's link through Utils with the given activity.
	 */
	private LinearLayout createOneAppCube(final Application application, final Activity activity) {
		LinearLayout cube = new LinearLayout(context, null);
		LinearLayout.LayoutParams cubeLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cubeLayoutParams.setMargins(3, 3, 3, 3);
		cube.setPadding(2, 2, 2, 2);
		cube.setGravity(Gravity.CENTER_HORIZONTAL);
		cube.setOrientation(LinearLayout.VERTICAL);

		cube.setBackground(activity.getResources().getDrawable(R.drawable.com_goconsole_background_banner_single_app));
		cube.setLayoutParams(cubeLayoutParams);
		ImageView iv = new ImageView(context);

		LinearLayout.LayoutParams layoutParamsIv = new LinearLayout.LayoutParams(
				80, 80);

		iv.setPadding(2, 2, 2, 2);
		layoutParamsIv.setMargins(3, 3, 3, 3);
		iv.setLayoutParams(layoutParamsIv);
		// The image address is a decrypted prefix followed by the application's image value. Any
		// exception is swallowed, so the tile still appears, just without an icon.
		try {
			Utils.getImage(new DecAm(true).decrypt(
					"9c5237047a7751affc126ecf3a1c8f0016fe3ab421c82b7f59d380905a573cd3ac832ce9c8b5f38f9e1bee63d4b15004")
					+ application.getImage(), iv);
		} catch (Exception e) {
		}

		TextView tv = new TextView(context);

		LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(app_cube_width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsTv.setMargins(5, 5, 5, 5);
		tv.setPadding(5, 5, 5, 5);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setText(application.getName());
		tv.setLines(1);
		tv.setTextSize(9f);
		tv.setTextColor(context.getResources().getColor(R.color.com_goconsole_app_cube_text));
		tv.setLayoutParams(layoutParamsTv);
		cube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.openAppLink(context, application, activity);
			}
		});

		// The line is drawn as a TextView that is app_cube_width wide and 1 pixel high, using the
		// same color as the name text.
		TextView tvBlack = new TextView(context);
		tvBlack.setBackgroundColor(context.getResources().getColor(R.color.com_goconsole_app_cube_text));
		tvBlack.setLayoutParams(new LinearLayout.LayoutParams(app_cube_width, 1));
		tvBlack.setPadding(1, 1, 1, 1);

		// Explicit indexes fix the order from top to bottom: icon, separator, name.
		cube.addView(iv, 0);
		cube.addView(tvBlack, 1);
		cube.addView(tv, 2);
		return cube;
	}

	@SuppressLint("InflateParams")
	public void messageForm(Activity activity) {
		// Unlike the other dialogs, the contact form has no data or ads precondition and always
		// opens.
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.com_goconsole_dialog_message, null);
		alertBuilder.setView(view);
		// Track
		GoConsole.getInstance().track("show message form ");
		GoConsole.getInstance().facebookLogEvent("show message form ");

		final EditText etName = (EditText) view.findViewById(R.id.etMessageName);
		final EditText etEmail = (EditText) view.findViewById(R.id.etMessageEmail);
		final EditText etSubject = (EditText) view.findViewById(R.id.etMessageSubject);
		final EditText etMessage = (EditText) view.findViewById(R.id.etMessageBody);
		final Button btnSend = (Button) view.findViewById(R.id.btnSendMessage);

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same validation pattern as the mailform, with five checks in order: name, empty
				// email, email format, subject, body. Only the first failure is focused, flagged
				// and named in the alert.
				String field = "";
				boolean state = true;
				if (etName.getText().toString().equals("")) {
					etName.requestFocus();
					etName.setError(context.getString(R.string.com_goconsole_message_name));
					field = context.getString(R.string.com_goconsole_message_name);
					state = false;
				}
				if (state && etEmail.getText().toString().equals("")) {
					etEmail.requestFocus();
					etEmail.setError(context.getString(R.string.com_goconsole_message_email));
					field = context.getString(R.string.com_goconsole_message_email);
					state = false;
				}
				if (state && !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
					etEmail.requestFocus();
					etEmail.setError(context.getString(R.string.com_goconsole_message_email));
					field = context.getString(R.string.com_goconsole_message_email);
					state = false;
				}
				if (state && etSubject.getText().toString().equals("")) {
					etSubject.requestFocus();
					etSubject.setError(context.getString(R.string.com_goconsole_message_subject));
					field = context.getString(R.string.com_goconsole_message_subject);
					state = false;
				}
				if (state && etMessage.getText().toString().equals("")) {
					etMessage.requestFocus();
					etMessage.setError(context.getString(R.string.com_goconsole_message_body));
					field = context.getString(R.string.com_goconsole_message_body);
					state = false;
				}

				if (!state) {
					AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
					alertDialog.setTitle(context.getString(R.string.com_goconsole_validation_dialog_title));
					alertDialog.setMessage(context.getString(R.string.com_goconsole_validation_dialog_message) + " : "
							+ field);
					alertDialog.show();
				} else {
					// The message is saved locally with sent set to false before sending. The
					// progress dialog is handed to sendMessage along with the message.
					Message message = new Message();
					message.setName(etName.getText().toString());
					message.setEmail(etEmail.getText().toString());
					message.setTitle(etSubject.getText().toString());
					message.setBody(etMessage.getText().toString());
					message.setIp("ip");
					message.setSent(false);
					message.setDevice("device");
					// Save message
					message.save();
					// send message
					ProgressDialog dialog = new ProgressDialog(activity);
					dialog.setMessage(context.getString(R.string.com_goconsole_message_sending));
					dialog.show();
					GoConsole.getInstance().getSynchronization().sendMessage(message, dialog);
					// Clean the edittext
					etName.setText("");
					etEmail.setText("");
					etSubject.setText("");
					etMessage.setText("");
					// Focus the first edittext
					etName.requestFocus();
				}
			}
		});

		alertBuilder.setNegativeButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						etName.setText("");
						etEmail.setText("");
						etSubject.setText("");
						etMessage.setText("");
						etName.requestFocus();
					}
				});
		alertBuilder.show();
	}

	/**
	 * Counts every exit. On even counts with a connection, it shows a promotion and alternates:
	 * app first, then mailform. Otherwise, or when there is nothing to promote, it asks for
	 * confirmation. For calls 1 to 4 that gives: confirm, app, confirm, mailform. apps must not be
	 * null.
	 */
	public void exit_with_suggestion(Context context, Activity activity) {
		List<Application> apps = GoConsole.getInstance().getDbManager().findApplications();
		if (apps.size() > 0) {
			Preference preference = new Preference(context);
			// The counter is stored in Preference, so it persists across launches, and it is saved
			// before the parity test. An even-numbered exit with no connection still uses up that
			// turn: the count moves on but the flag is not toggled.
			int numberOfShow = preference.getInt("PREF_NUMBER_PUB_DILOG");
			numberOfShow++;
			preference.saveInt("PREF_NUMBER_PUB_DILOG", numberOfShow);
			boolean formOrApp = preference.getBoolean("FORM_OR_APP", true);
			// Check internet connection, and show on every second exit
			if (Utils.isConnected(context) && (numberOfShow % 2 == 0)) {
				// Toggled only on a promotion's turn, so skipped exits never change the
				// alternation.
				preference.saveBoolean("FORM_OR_APP", !formOrApp);
				boolean shown;
				if (formOrApp) {
					// show app
					shown = appInterstitial(activity, 0);
				} else {
					// show mailform
					shown = mailformInterstitial(activity, 0);

				}
				// If the chosen promotion has nothing to show, the exit prompt is used instead.
				// The flag was already toggled, so the next promotion turn tries the other kind.
				if (!shown) {
					exitConfirmation(context, activity);
				}
			} else {
				exitConfirmation(context, activity);
			}
		} else {
			exitConfirmation(context, activity);
		}
	}

	/**
	 * The dialog is not cancelable, so back or an outside touch will not dismiss it and the user
	 * must pick a button. Yes shows the apps interstitial, No finishes the activity, and the
	 * neutral button only closes the prompt.
	 */
	private void exitConfirmation(Context context, Activity activity) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(activity);
		alertDlg.setMessage(context.getResources().getString(R.string.com_goconsole_new_app_to_install_title));
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton(context.getResources().getString(R.string.com_goconsole_exit_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Show new apps
						appsInterstitial(activity);
					}
				});
		alertDlg.setNegativeButton(context.getResources().getString(R.string.com_goconsole_exit_no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				});
		alertDlg.setNeutralButton(context.getResources().getString(R.string.com_goconsole_rate_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDlg.create().show();
	}
	
	/**
	 * Get singleton of appInterstitialFragment
	 * @param activity Activity
	 * @return appInterstitialFragment
	 */
	private AppInterstitialFragment getAppInterstitialFragment(Activity activity) {
		if (appInterstitialFragment == null) {
			appInterstitialFragment = new AppInterstitialFragment(activity, context);
		}
		// A new transaction is begun on every call, even when a cached fragment is returned,
		// because a FragmentTransaction can be committed only once.
		fragmentTransaction = activity.getFragmentManager().beginTransaction();
		return appInterstitialFragment;
	}
	
	/**
	 * Get singleton of appsFragment
	 * @param activity Activity
	 * @param apps Application list
	 * @return appsFragment
	 */
	private AppsFragment getAppsFragment(Activity activity, List<Application> apps) {
		// The list is used only when a new fragment is built; a reused fragment keeps the list it
		// was created with.
		if (appsFragment == null) {
			appsFragment = new AppsFragment(activity, context, apps);
		}
		fragmentTransaction = activity.getFragmentManager().beginTransaction();
		return appsFragment;
	}
	
	/**
	 * Get singleton of mailformFragment
	 * @param activity Activity
	 * @return mailformFragment
	 */
	private MailformFragment getMailformFragment(Activity activity) {
		if (mailformFragment == null) {
			// This constructor takes context first and activity second, the reverse of the other
			// fragment constructors here.
			mailformFragment = new MailformFragment(context, activity);
		}
		fragmentTransaction = activity.getFragmentManager().beginTransaction();
		return mailformFragment;
	}
	
	/**
	 * Get singleton of newsFragment
	 * @param activity Activity
	 * @param news News list
	 * @return newsFragment
	 */
	private NewsFragment getNewsFragment(Activity activity, List<New> news) {
		// As with apps, the news list matters only when a new fragment is built; a cached one
		// keeps its original list.
		if (newsFragment == null) {
			newsFragment = new NewsFragment(activity, context, news);
		}
		fragmentTransaction = activity.getFragmentManager().beginTransaction();
		return newsFragment;
	}
	
}
