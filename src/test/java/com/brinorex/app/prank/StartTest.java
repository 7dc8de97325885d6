/*
 * Two Robolectric tests of the splash-to-main handover. Both build on the base class, which waits
 * for the application's sync before each test. The first checks what the sync left behind (current
 * app, stored applications, repeating reminder alarm) and then what the splash leaves when it
 * finishes. The second makes the sync look unfinished while the splash is recreated, then checks
 * the handover happens exactly once.
 */
package com.brinorex.app.prank;

import android.content.Intent;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.libs.Computer;
import goo.console.services.notifs.ReminderReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

	@Test
	public void startSyncsSchedulesTheReminderAndHandsOverToTheMainScreen() {
		GoConsole console = GoConsole.getInstance();
		assertEquals("com.rootaccess.kingroot.towelroot.towelroot", console.getDbManager().currentApp().getPackagename());
		assertEquals(3, console.getDbManager().findApplications().size());
		// The reminder repeats every twelve hours.
		assertEquals(Computer.ALARM_ONE_HOUR * 12, alarm(ReminderReceiver.class).getIntervalMs());

		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		waitUntil(() -> splash.isFinishing());

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// This is the same tag the mailform and news interstitials are found under in the other
		// tests.
		assertNotNull(splash.getFragmentManager().findFragmentByTag("txn_tag"));
		assertTrue(ShadowLog.getLogsForTag("GOCONSOLE_SERVICES_LIB").stream().anyMatch(l -> l.msg.contains("loading interstitial for home")));
	}

	@Test
	public void splashRecreatedWhileSyncingHandsOverOnce() {
		int all = Computer.numberThreadAll;
		// The count of ready threads reads one short of the total here, so the recreated splash
		// sees the sync as still running.
		Computer.numberThreadAll = Computer.numberThreadOn + 1;
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		try {
			splash.recreate();
		} finally {
			// The value is restored in finally so the wait below can end, and later tests' sync
			// wait is not blocked by a total that can never be reached.
			Computer.numberThreadAll = all;
		}
		waitUntil(() -> splash.get().isFinishing());
		// The first poll takes the single recorded start, and the null from the second poll shows
		// that neither instance handed over a second time.
		assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

}
