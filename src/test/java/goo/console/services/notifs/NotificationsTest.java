/*
 * Exercises the notification receivers: fire() triggers the alarm scheduled for a receiver class,
 * and posted() finds the notification shown with a given title. The database and the posts to
 * /notifications/displayed and /notifications/clicked show what was recorded. Reminders cycle
 * through four messages and intervals, and pushed notifications go in order and start again. The
 * update notice depends on a version comparison. Taps pass through the splash screen to the main
 * screen by way of openFromNotification.
 */
package goo.console.services.notifs;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brinorex.app.prank.MainActivity;
import com.brinorex.app.prank.SplashScreenActivity;
import com.go.console.R;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.libs.Computer;
import goo.console.services.libs.DbManager;
import goo.console.services.libs.Preference;
import goo.console.services.models.Setting;
import goo.sweet.alert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestCase {

	/**
	 * Titles of the two served pushed notifications, in the order they are shown.
	 */
	private static final String FIRST = "City Runner is free today";
	private static final String SECOND = "Thanks for playing";

	private final Application app = RuntimeEnvironment.getApplication();
	private final DbManager db = GoConsole.getInstance().getDbManager();

	@Test
	public void reminderAlarmAndBootReceiversPostNotificationsAndSchedule() {
		// The first reminder has the app name as its title and the 12 h message, and it
		// reschedules itself 24 h ahead.
		fire(ReminderReceiver.class);
		assertEquals(app.getString(R.string.com_goconsole_reminder_message_after_12h), text(posted(app.getString(R.string.app_name))));
		assertEquals(Computer.ALARM_ONE_HOUR * 24, alarm(ReminderReceiver.class).getIntervalMs());

		Setting syncTime = db.findSetting("KEY_SYNC_TIME");
		// 7200000 ms is two hours (2 × 3,600,000); the boot broadcast reschedules the alarm with
		// this value on another thread, hence the wait.
		syncTime.setValue("7200000");
		syncTime.save();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitUntil(() -> alarm(OnAlarmReceiver.class).getIntervalMs() == 7200000);

		fire(OnAlarmReceiver.class);
		// Showing push 1 marks it displayed, posts its id and keeps its action row until it is
		// tapped.
		assertEquals("Get it before the offer ends.", text(posted(FIRST)));
		assertTrue(db.findNotification(1).isDisplayed());
		assertTrue(awaitPost("/notifications/displayed").contains("\"id\":1"));
		assertNotNull(db.findAction(1));
	}

	@Test
	public void syncSchedulesTheAlarmAtTheServedSyncTime() {
		// 21600000 ms, or six hours, is the sync time served before any change.
		assertEquals(21600000, alarm(OnAlarmReceiver.class).getIntervalMs());
	}

	@Test
	public void tappingPushedNotificationsOpensTheirLinkOrMessage() {
		// Tapping push 1 opens its link, posts the click, marks it clicked and deletes its action.
		fire(OnAlarmReceiver.class);
		MainActivity main = openFromNotification(posted(FIRST));
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.promo.cityrunner", view.getDataString());
		assertTrue(awaitPost("/notifications/clicked").contains("\"id\":1"));
		assertTrue(db.findNotification(1).isClicked());
		assertNull(db.findAction(1));

		// The second push has no link, so the tap shows a dialog with its title and content.
		fire(OnAlarmReceiver.class);
		openFromNotification(posted(SECOND));
		SweetAlertDialog message = (SweetAlertDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof SweetAlertDialog).findFirst().get();
		assertEquals(SECOND, ((TextView) message.findViewById(R.id.title_text)).getText().toString());
		assertEquals("Root Prank reached one million pranks.", ((TextView) message.findViewById(R.id.content_text)).getText().toString());
	}

	@Test
	public void reminderCyclesThroughFourSteps() {
		// Each reminder shows one message and schedules the next one: step 0 shows the 12 h
		// message and waits 24 h, and step 3 shows the 72 h message and wraps to 12 h.
		int[] hours = { 24, 48, 72, 12 };
		int[] messages = { R.string.com_goconsole_reminder_message_after_12h, R.string.com_goconsole_reminder_message_after_24h,
				R.string.com_goconsole_reminder_message_after_48h, R.string.com_goconsole_reminder_message_after_72h };
		for (int step = 0; step < 4; step++) {
			fire(ReminderReceiver.class);
			assertEquals(app.getString(messages[step]), text(posted(app.getString(R.string.app_name))));
			assertEquals(Computer.ALARM_ONE_HOUR * hours[step], alarm(ReminderReceiver.class).getIntervalMs());
		}
		// After four fires the stored counter is back at 1.
		assertEquals(1, new Preference(app).getInt("REMINDER_COUNTER_NAME"));
	}

	@Test
	public void updateNoticeOnlyForANewerVersionAndEachTapKeepsItsTarget() {
		String title = app.getString(R.string.com_goconsole_notification_update_app_title);
		// versions compare number by number: 2.0 is above this 1.10
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
		// The served version is not above 1.10, so no update notice is posted.
		fire(OnAlarmReceiver.class);
		assertNull(posted(title));

		goo.console.services.models.Application current = db.currentApp();
		current.setVersion("2.0");
		current.save();
		fire(OnAlarmReceiver.class);
		Notification update = posted(title);
		assertEquals(app.getString(R.string.com_goconsole_notification_update_app_content, "Root Prank"), text(update));
		// The tap carries NOTIFICATION_ID equal to APP_ID_FOR_NOTIF; the main screen built with
		// those extras opens the market details page.
		Intent tap = shadowOf(update.contentIntent).getSavedIntent();
		assertEquals(Computer.APP_ID_FOR_NOTIF, tap.getLongExtra("NOTIFICATION_ID", 0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(tap)).setup().get();
		assertEquals("market://details?id=com.rootaccess.kingroot.towelroot.towelroot", shadowOf(main).getNextStartedActivity().getDataString());

		// The push posted alongside the update notice still opens its own message, so each
		// notification keeps its target.
		openFromNotification(posted(SECOND));
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SweetAlertDialog
				&& SECOND.equals(((TextView) d.findViewById(R.id.title_text)).getText().toString())));
	}

	@Test
	public void pushedNotificationsStartAgainOnceAllWereDisplayed() {
		// Two fires show the first push and then the second, which leaves the first off the shown
		// list.
		fire(OnAlarmReceiver.class);
		fire(OnAlarmReceiver.class);
		assertNotNull(posted(SECOND));
		assertNull(posted(FIRST));

		// Once both were displayed, the order starts over: push 1 is shown again and push 2's
		// displayed flag is cleared.
		fire(OnAlarmReceiver.class);
		assertNotNull(posted(FIRST));
		assertTrue(db.findNotification(1).isDisplayed());
		assertFalse(db.findNotification(2).isDisplayed());
	}

	/**
	 * Fires the receiver's scheduled alarm and lets the broadcast be handled.
	 */
	private void fire(Class<?> receiver) {
		// Triggers the alarm that alarm() finds scheduled for this receiver class.
		shadowOf(alarms()).fireAlarm(alarm(receiver));
		waitUntil(() -> true);
	}

	/**
	 * The notification on show with this title, or null.
	 */
	private Notification posted(String title) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Matches the content title exactly; returns null when no shown notification has it.
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			if (title.equals(shadowOf(notification).getContentTitle().toString())) {
				return notification;
			}
		}
		return null;
	}

	private static String text(Notification notification) {
		return shadowOf(notification).getContentText().toString();
	}

	/**
	 * Taps the notification: its intent starts the splash, which hands it on to the main screen.
	 */
	private MainActivity openFromNotification(Notification notification) {
		// The saved intent of the content PendingIntent must target the splash screen.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
		// The splash hands off only when it finishes, so its next started activity is read after
		// that.
		waitUntil(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

}
