package goo.console;

import android.app.Activity;
import android.os.Process;

import goo.console.services.libs.Preference;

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
		assertTrue(awaitPost("\"event\":\"level_done\"").startsWith("POST /track {"));

		assertEquals("3", goConsole.getMetadata("TIME_TO_WAIT"));
		assertEquals("", goConsole.getMetadata("NO_SUCH_SETTING"));
		assertTrue(goConsole.isFeatureOn(GoConsole.GOCONSOLE_NEWS_ON));
		assertFalse(goConsole.isFeatureOn("NO_SUCH_FEATURE_ON"));

		goConsole.preference().saveString("player", "Ann");
		assertEquals("Ann", new Preference(RuntimeEnvironment.getApplication()).getString("player"));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		goConsole.gooInit(activity, 1, 3);
		for (String part : new String[] { "init_app", "checkRB", "rateDialog", "manageNotification", "override" }) {
			awaitPost("\"event\":\"" + part + "\"");
		}
		assertEquals(1, new Preference(activity).getInt("NUMBER_VIEW_TIME"));

		goConsole.initTrack();
		assertTrue(awaitPost("POST /track/init").contains("\"package\":\"com.rootaccess.kingroot.towelroot.towelroot\""));

		assertFalse(GoConsole.isHdService());
		assertFalse(GoConsole.isCheck());
		assertFalse(GoConsole.isOverride());
		assertEquals(12, GoConsole.appId());
	}

	@Test
	public void destroyClearsTheInstanceAndEndsTheProcess() {
		GoConsole.getInstance().destroy();
		assertNull(GoConsole.getInstance());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

}
