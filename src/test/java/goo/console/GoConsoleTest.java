/*
 * Exercises the console SDK's public calls against the console server. It checks tracking posts,
 * metadata and feature lookups, preferences, the events posted by gooInit, and how the request
 * queue handles a shared tag. A second test checks what destroy leaves behind.
 */
package goo.console;

import android.app.Activity;
import android.os.Process;

import com.android.volley.Request;

import goo.console.services.libs.Preference;
import goo.console.services.libs.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GoConsoleTest extends AppTestCase {

	@Test
	public void sdkCallsReportReadAndKeepTheConsoleData() {
		GoConsole goConsole = GoConsole.getInstance();
		goConsole.track("level_done");
		// awaitPost returns the whole received line, so startsWith checks the method and path as
		// well as the body.
		assertTrue(awaitPost("\"event\":\"level_done\"").startsWith("POST /track {"));

		assertEquals("3", goConsole.getMetadata("TIME_TO_WAIT"));
		// An unknown key yields an empty string, not null.
		assertEquals("", goConsole.getMetadata("NO_SUCH_SETTING"));
		assertTrue(goConsole.isFeatureOn(GoConsole.GOCONSOLE_NEWS_ON));
		assertFalse(goConsole.isFeatureOn("NO_SUCH_FEATURE_ON"));

		goConsole.preference().saveString("player", "Ann");
		assertEquals("Ann", new Preference(RuntimeEnvironment.getApplication()).getString("player"));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each of the five events is awaited in turn, and the loop ends only when all have been
		// posted.
		goConsole.gooInit(activity, 1, 3);
		for (String part : new String[] { "init_app", "checkRB", "rateDialog", "manageNotification", "override" }) {
			awaitPost("\"event\":\"" + part + "\"");
		}
		assertEquals(1, new Preference(activity).getInt("NUMBER_VIEW_TIME"));

		goConsole.initTrack();
		assertTrue(awaitPost("POST /track/init").contains("\"package\":\"com.rootaccess.kingroot.towelroot.towelroot\""));

		assertTrue(Utils.isMetaIntEmpty(activity, "goconsole_no_such_id"));
		assertFalse(Utils.isMetaIntEmpty(activity, "goconsole_app_id"));

		// a request queued under a pending one's tag replaces it
		List<String> answered = new ArrayList<>();
		// Both the success and the error callbacks record the same label, so either answer counts
		// for its request.
		GoConsole.getRequestQueue().StringRequest(Request.Method.GET, "news", "same_tag", r -> answered.add("news"), e -> answered.add("news"));
		GoConsole.getRequestQueue().StringRequest(Request.Method.GET, "ads", "same_tag", r -> answered.add("ads"), e -> answered.add("ads"));
		waitUntil(() -> answered.contains("ads"));
		// The deadline is fixed before waiting, and waitUntil keeps idling the main looper
		// meanwhile, so a late answer to the replaced request would still be recorded.
		long settled = System.currentTimeMillis() + 1000;
		waitUntil(() -> System.currentTimeMillis() > settled);
		// Only the second request answered, which shows the first was dropped.
		assertEquals(Arrays.asList("ads"), answered);

		assertFalse(GoConsole.isHdService());
		assertFalse(GoConsole.isCheck());
		assertFalse(GoConsole.isOverride());
		assertEquals(12, GoConsole.appId());
	}

	@Test
	public void destroyClearsTheInstanceAndEndsTheProcess() {
		GoConsole.getInstance().destroy();
		assertNull(GoConsole.getInstance());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

}
