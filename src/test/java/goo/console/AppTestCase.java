package goo.console;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import console.ConsoleServer;

import goo.console.services.libs.Computer;
import goo.console.services.transit.AmRequestQueue;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the console stand-in serves its data before the application (Global) is
 * created, each test starts once the application's sync has answered, and the library's static
 * state is cleared after each test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * The field is static so every test of the class can read what the server received and clear
	 * it.
	 */
	protected static ConsoleServer console;

	@BeforeClass
	public static void startConsole() {
		console = ConsoleServer.start();
	}

	@Before
	public void waitForSync() {
		// Each test waits until numberThreadOn reaches numberThreadAll, that is, until the
		// application's sync is done. clear then drops the sync's requests, so received and
		// awaitPost see only the test's own.
		waitUntil(() -> Computer.numberThreadOn >= Computer.numberThreadAll);
		console.clear();
	}

	@After
	public void clearStaticState() throws Exception {
		// GoConsole.adsManager and AmRequestQueue.mInstance are private statics. Setting them to
		// null through reflection makes the next test build them afresh.
		Field adsManager = GoConsole.class.getDeclaredField("adsManager");
		adsManager.setAccessible(true);
		adsManager.set(null, null);
		Field queue = AmRequestQueue.class.getDeclaredField("mInstance");
		queue.setAccessible(true);
		queue.set(null, null);
		Computer.CURRENT_ADS_ID = 0;
		Computer.CURRENT_ADS_ID_BAN = 0;
		Computer.CURRENT_ADS_ID_REW = 0;
	}

	/**
	 * Runs the main looper, letting the network and the background threads work, until the
	 * condition holds; fails after ten seconds.
	 */
	protected static void waitUntil(BooleanSupplier condition) {
		// The deadline is wall-clock time, because network and background threads run in real
		// time, not on the looper's clock. 10000 ms is ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			// Each pass runs the due main-looper tasks, then sleeps 20 ms so other threads can
			// post results.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final idle runs the tasks posted by the time the condition turned true, before the
		// caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Advances the main looper's clock, running the timers due on the way.
	 */
	protected static void advance(Duration duration) {
		// Unlike waitUntil, this only moves the looper's clock; it does not wait for other
		// threads.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	protected static AlarmManager alarms() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * The alarm scheduled for this receiver, or null.
	 */
	protected static ScheduledAlarm alarm(Class<?> receiver) {
		// Only the first matching alarm is returned. An alarm whose saved intent has no component
		// throws NullPointerException here.
		for (ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				return alarm;
			}
		}
		return null;
	}

	/**
	 * Shows something on a plain screen, then has the system recreate that screen, as a rotation
	 * does; returns the recreated screen.
	 */
	protected static Activity recreatedAfter(Consumer<Activity> show) {
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		show.accept(screen.get());
		shadowOf(Looper.getMainLooper()).idle();
		// After recreate, screen.get() returns the new instance, not the one passed to show.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		return screen.get();
	}

	/**
	 * The live threads that run code of the class's inner classes.
	 */
	protected static Set<Thread> threadsOf(Class<?> type) {
		// Any stack frame whose class name starts with the type's name plus "$" counts. The result
		// is a snapshot, and a thread may end right after it is taken.
		return Thread.getAllStackTraces().entrySet().stream()
				.filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(type.getName() + "$")))
				.map(Map.Entry::getKey).collect(Collectors.toSet());
	}

	/**
	 * Waits until the console stand-in has received a POST whose line contains the text.
	 */
	protected static String awaitPost(String text) {
		// The lambda can't assign a local variable, so this one-element array carries out the
		// first matching line.
		String[] found = new String[1];
		waitUntil(() -> {
			for (String line : console.received()) {
				if (line.contains(text)) {
					found[0] = line;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

}
