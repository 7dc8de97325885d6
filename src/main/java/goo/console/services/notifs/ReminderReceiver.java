/*
 * Shows a cycle of four reminder notifications, each fired by an alarm that the previous one
 * scheduled. A counter stored in Preference under REMINDER_COUNTER_NAME picks the message and is
 * advanced 1→2→3→4→1. It also sets the delay before the next alarm: 24, 48, 72, then 12 times
 * Computer.ALARM_ONE_HOUR. Every reminder is posted with the same fixed id, so each one replaces
 * the one before.
 */
package goo.console.services.notifs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.go.console.R;

import goo.console.services.libs.Computer;
import goo.console.services.libs.Preference;
import goo.console.services.libs.Utils;

@SuppressLint("NewApi")
public class ReminderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		WakefulIntentService.acquireStaticLock(context);

		Utils.logx("On AlaramReceiver");

		Preference preference = new Preference(context);

		int number = preference.getInt("REMINDER_COUNTER_NAME");

		String message = "";

		// A counter outside 1 to 4 matches no case. No state is saved and no alarm is scheduled,
		// but a notification with empty text is still posted.
		switch (number) {
		case 1:
			// first state
			message = context.getString(R.string.com_goconsole_reminder_message_after_12h);
			// save the next state
			preference.saveInt("REMINDER_COUNTER_NAME", 2);
			// The message names 12 hours while the next alarm is 24 hours away. Each case's
			// message matches the delay set by the case before it, just as case 4 schedules 12
			// hours before state 1 runs.
			Utils.beginBackgroundAlarm(context, ReminderReceiver.class, Computer.ALARM_ONE_HOUR * 24, Computer.ALARM_ONE_HOUR * 24);
			break;

		case 2:
			// second state
			message = context.getString(R.string.com_goconsole_reminder_message_after_24h);
			// save the next state
			preference.saveInt("REMINDER_COUNTER_NAME", 3);
			Utils.beginBackgroundAlarm(context, ReminderReceiver.class, Computer.ALARM_ONE_HOUR * 48, Computer.ALARM_ONE_HOUR * 48);
			break;

		case 3:
			// third state
			message = context.getString(R.string.com_goconsole_reminder_message_after_48h);
			// save the next state
			preference.saveInt("REMINDER_COUNTER_NAME", 4);
			Utils.beginBackgroundAlarm(context, ReminderReceiver.class, Computer.ALARM_ONE_HOUR * 72, Computer.ALARM_ONE_HOUR * 72);
			break;

		case 4:
			// fourth state
			message = context.getString(R.string.com_goconsole_reminder_message_after_72h);
			// save the next state
			preference.saveInt("REMINDER_COUNTER_NAME", 1);
			Utils.beginBackgroundAlarm(context, ReminderReceiver.class, Computer.ALARM_ONE_HOUR * 12, Computer.ALARM_ONE_HOUR * 12);
			break;
		}

		createNotification(context, context.getString(R.string.app_name), message);
	}

	public void createNotification(Context context, String title, String content) {

		Notification n = new Notification.Builder(context).setContentTitle(title).setContentText(content).setSmallIcon(R.drawable.ic_launcher)
				.setDefaults(0).setStyle(new Notification.BigTextStyle().bigText(content))
				.setContentIntent(principalIntent(context, 999999999L)).build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(999999999, n);
	}

	/**
	 * Uses the fixed request code 999999999, so with FLAG_UPDATE_CURRENT every reminder reuses one
	 * PendingIntent and only refreshes its NOTIFICATION_ID extra, which is always 999999999.
	 */
	private PendingIntent principalIntent(Context context, long id) {
		Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		LaunchIntent.putExtra("NOTIFICATION_ID", id);
		LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(context, (int) id, LaunchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pIntent;
	}
}
