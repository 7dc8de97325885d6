package goo.console.services.notifs;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the partial wake lock that the receivers take while they handle an alarm.
 */
public class WakefulIntentService {

	private static PowerManager.WakeLock lockStatic;

	/**
	 * Takes the one static partial wake lock; it is released after a minute.
	 */
	public static synchronized void acquireStaticLock(Context context) {
		// Created once under the class lock and reused, so every receiver shares the same lock.
		if (lockStatic == null) {
			PowerManager manager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			lockStatic = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "goconsole:alarm");
			// Not reference counted: one release or one timeout undoes any number of acquire
			// calls.
			lockStatic.setReferenceCounted(false);
		}
		// Released after 60 * 1000 = 60000 ms unless something releases it sooner.
		lockStatic.acquire(60 * 1000L);
	}

}
