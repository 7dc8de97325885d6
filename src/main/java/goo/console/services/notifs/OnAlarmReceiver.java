/*
 * Runs on each background alarm. It looks up the application whose console id comes from the
 * manifest meta-data goconsole_app_id, posts the next pushed notification from the database, and
 * then posts an update notice when the stored version is above the installed one. onReceive stores
 * the application and service objects in fields that both notification helpers read, so the
 * helpers depend on onReceive having set them first. Every posted notification first records an
 * ActionApp row and opens the app's launch activity when tapped.
 */
package goo.console.services.notifs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.go.console.R;

import goo.console.services.libs.GoConsoleServices;
import goo.console.services.libs.Utils;
import goo.console.services.models.ActionApp;
import goo.console.services.models.Application;
import goo.console.services.models.NotifApp;

import java.util.List;

@SuppressLint("NewApi")
public class OnAlarmReceiver extends BroadcastReceiver {

	private Application application;
	private GoConsoleServices goConsoleServices;

	@Override
	public void onReceive(Context context, Intent intent) {

		WakefulIntentService.acquireStaticLock(context);

		Utils.logx("On AlaramReceiver");

		goConsoleServices = new GoConsoleServices(context);

		if (goConsoleServices != null) {

			// Long.parseLong throws NumberFormatException if the meta-data value is not a decimal
			// number. A null result means no stored application matches, and then nothing is
			// posted.
			application = goConsoleServices.getDbManager().findApplication(Long.parseLong(Utils.readMetaDataInt(context, "goconsole_app_id")));

			if (application != null) {

				/**
				 * Show notification if exists
				 */
				showNotfification(goConsoleServices.getDbManager().findNotifications(), context);

				/**
				 * if an update exists
				 */
				showUpdateNotification(context);
			}

		}
	}

	/**
	 * Check if an update app exists
	 * 
	 * @param context
	 */
	private void showUpdateNotification(Context context) {

		try {
			if (application != null) {

				// This is the installed package's versionName. getPackageInfo throws
				// NameNotFoundException, caught below, if the package cannot be found.
				String currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

				String newVersion = application.getVersion();

				String updateMessage;

				// Null and empty are treated alike: both fall back to the string resource
				// formatted with app_name.
				if (application.getUpdate_message() != null && !application.getUpdate_message().equals("")) {
					updateMessage = application.getUpdate_message();
				} else {
					updateMessage = context.getString(R.string.com_goconsole_notification_update_app_content, context.getString(R.string.app_name));
				}

				Utils.logx("check version current version  " + currentVersion + " new version : " + newVersion);

				// verification si la version de l'application est inferieure a
				// la nouvelle

				if (isNewer(newVersion, currentVersion)) {

					NotifApp notifApp = new NotifApp();
					notifApp.setIdGoconsole(application.getIdGoconsole());
					notifApp.setTitle(context.getString(R.string.com_goconsole_notification_update_app_title));
					notifApp.setBody(updateMessage);
					notifApp.setType("open_current_app");

					// The offsets keep this notice apart from pushed ones. With console id 10 the
					// notification id is 56798 and the intent request code and NOTIFICATION_ID
					// extra are 85707, while pushed notifications are posted under 856487.
					createNotification(context, notifApp, application.getIdGoconsole().intValue() + 56788,
							application.getIdGoconsole().intValue() + 85697);

				}

			}

		} catch (PackageManager.NameNotFoundException e) {
			Utils.messageError("Error : " + e.getMessage());
		}

	}

	/**
	 * True when version a is above version b, compared number by number, so "2.0" is above "1.10"
	 * and "1.10" above "1.9"; a number's leading digits count, and one without any counts 0.
	 */
	private static boolean isNewer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// The shorter version is padded with 0: "1.2" against "1.2.1" compares 2 with 2, then
			// 0 with 1, so the longer one is newer. A digit run beyond int range makes parseInt
			// throw NumberFormatException, which the NameNotFoundException catch does not cover.
			int diff = number(x, i) - number(y, i);
			if (diff != 0) {
				return diff > 0;
			}
		}
		// Reached when all parts are equal, as with "1.0" against "1", so no update notice is
		// posted.
		return false;
	}

	private static int number(String[] numbers, int i) {
		// The regex keeps the leading digits of a part: "10-beta" becomes "10", and "rc1" becomes
		// "" and so 0. An index past the end also yields "".
		String digits = i < numbers.length ? numbers[i].replaceAll("^(\\d*).*$", "$1") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/**
	 * Rotates through the stored notifications in the order findNotifications returns them. The
	 * first one not yet displayed is shown; once all are displayed, every flag is reset and the
	 * first is shown again. With A, B and C, successive alarms show A, B, C, A, B. An empty list
	 * shows nothing.
	 */
	private void showNotfification(List<NotifApp> listNotifs, Context context) {

		NotifApp notifApp = null;
		if (listNotifs.size() > 0) {
			boolean noNotif = true;
			for (NotifApp notif : listNotifs) {
				if (!notif.isDisplayed()) {
					noNotif = false;
					notifApp = notif;
					break;
				}
			}

			if (noNotif) {
				for (NotifApp notif : listNotifs) {
					notif.setDisplayed(false);
					notif.save();
				}

				notifApp = listNotifs.get(0);
			}

		}

		if (notifApp != null) {

			// Marks the notification displayed and saves it before posting, so the next alarm
			// moves on to the next entry. The display is also reported to the synchronization
			// service by console id.
			notifApp.setDisplayed(true);
			notifApp.save();
			goConsoleServices.getSynchronization().notifDisplayed(notifApp.getIdGoconsole());
			// Every pushed notification uses the same id, so each new one replaces the one before. Its
			// intent carries the notification's console id, which manageNotification looks up.
			createNotification(context, notifApp, application.getIdGoconsole().intValue() + 856477, notifApp.getIdGoconsole().intValue());
		}

	}

	/**
	 * Saves an ActionApp row with both fields set to the notification's console id, then posts the
	 * notification under notificationId. idForNotifOnApp becomes the tap intent's NOTIFICATION_ID
	 * extra and its request code.
	 */
	public void createNotification(Context context, NotifApp notifApp, int notificationId, int idForNotifOnApp) {
		// insertion de l'action en db

		ActionApp action = new ActionApp();
		action.setIdGoconsole(notifApp.getIdGoconsole());
		action.setNotificationId(notifApp.getIdGoconsole());
		action.save();

		// notification
		Notification n = new Notification.Builder(context).setContentTitle(notifApp.getTitle()).setContentText(notifApp.getBody())
				.setSmallIcon(R.drawable.ic_launcher).setDefaults(0).setStyle(new Notification.BigTextStyle().bigText(notifApp.getBody()))
				.setContentIntent(principalIntent(context, idForNotifOnApp)).build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Auto-cancel removes the notification once the user taps it; setDefaults(0) above turns
		// off the default sound, vibration and lights.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, n);
	}

	private PendingIntent principalIntent(Context context, long id) {
		Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		LaunchIntent.putExtra("NOTIFICATION_ID", id);
		LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// PendingIntents that differ only in extras count as the same, so the request code (the id
		// cast to int) keeps them apart. FLAG_UPDATE_CURRENT replaces the extras of an existing
		// one with the same code.
		PendingIntent pIntent = PendingIntent.getActivity(context, (int) id, LaunchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pIntent;
	}

}
