/*
 * Robolectric tests of the main screen and the console features it uses: the wait dialog and the
 * banner and cube views, the buttons and the back-press order, a sync with the console stopped,
 * the rate dialog schedule, the robot check, the override dialog and the exit sequence. Time is
 * driven with advance() from AppTestCase, and shown dialogs are read through Robolectric shadows.
 * Some tests change the current Application row and call rdMD() so the new values are read, then
 * reset a Computer flag in finally so later tests start from the default.
 */
package com.brinorex.app.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rootaccess.kingroot.towelroot.towelroot.R;

import console.ConsoleServer;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.activities.AppInterstitialFragment;
import goo.console.services.activities.AppsFragment;
import goo.console.services.activities.MailformFragment;
import goo.console.services.libs.Computer;
import goo.console.services.libs.Preference;
import goo.console.services.libs.Utils;
import goo.console.services.models.Application;
import goo.sweet.alert.SweetAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

	@Test
	public void mainScreenWaitsTheConsoleTimeShowsBannerAndCubeAndTitleOpensTheMenu() {
		// Threads present before the screen is built, compared again once the banner and cube are
		// in place.
		Set<Thread> earlier = threadsOf(GoConsole.class);
		MainActivity main = build();
		// TIME_TO_WAIT is 3 seconds: at 2.9 s the wait dialog is still up, and at 3.1 s it is
		// gone.
		assertEquals(3, Constantes.TIME_TO_WAIT);
		Dialog progress = shown(ProgressDialog.class);
		advance(Duration.ofMillis(2900));
		assertTrue(progress.isShowing());
		advance(Duration.ofMillis(200));
		assertFalse(progress.isShowing());

		LinearLayout ll = main.findViewById(R.id.llMainActivity);
		// Polled, because the views arrive from other threads rather than during setup.
		waitUntil(() -> ll.getChildCount() == 6);
		assertNotNull(ll.getChildAt(0).findViewById(com.go.console.R.id.llBannerTextAds));
		// Both threads post once the sync is in: the cube lands at 1, or at 2 if its post runs first.
		ViewGroup cube = (ViewGroup) ll.getChildAt(ll.getChildAt(1) instanceof ViewGroup ? 1 : 2);
		HorizontalScrollView row = (HorizontalScrollView) cube.getChildAt(0);
		// The cube's scroll row holds three items.
		assertEquals(3, ((ViewGroup) row.getChildAt(0)).getChildCount());
		// the banner and cube threads end once their views are in
		waitUntil(() -> earlier.containsAll(threadsOf(GoConsole.class)));

		// The menu is shown closed first, so the title click is known to open it rather than
		// toggle it shut.
		MainActivity.menu.showContent();
		main.getActionBar().getCustomView().performClick();
		assertTrue(MainActivity.menu.isMenuShowing());
	}

	@Test
	public void mainButtonsOpenChoiceInterstitialAndAppsListAndBackClosesMenuThenAsksToExit() {
		MainActivity main = build();
		main.findViewById(R.id.btnStartApp).performClick();
		assertEquals(ChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The screen's own interstitial took home, the first network; More ads gets the next, admob.
		assertFalse(admobShown());
		main.findViewById(R.id.btnMoreAds).performClick();
		assertTrue(admobShown());

		// The games list is dismissed before the apps button is pressed, so the second lookup must
		// find a new fragment instance.
		main.findViewById(R.id.btnPlayGame).performClick();
		idle();
		Fragment games = txn(main);
		assertTrue(games instanceof AppsFragment);
		((DialogFragment) games).dismiss();
		idle();
		main.findViewById(R.id.btnShowApps).performClick();
		idle();
		assertTrue(txn(main) instanceof AppsFragment);
		assertNotSame(games, txn(main));

		// The first back only closes the menu and shows no new alert; the second back shows the
		// exit dialog.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		main.onBackPressed();
		assertFalse(MainActivity.menu.isMenuShowing());
		assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals(main.getString(com.go.console.R.string.com_goconsole_new_app_to_install_title), shadowOf(exit).getMessage().toString());
	}

	@Test
	public void failedSyncStillCountsUpSoTheSplashHandsOver() {
		// The console is stopped so every part fails, and it is restarted in finally so later
		// tests have one.
		console.stop();
		try {
			GoConsole.getInstance().getSynchronization().synchro();
			// Waits until every failed part has been counted as done.
			waitUntil(() -> Computer.numberThreadOn >= Computer.numberThreadAll);
			// The apps part's failure is logged under this tag with its part name.
			assertTrue(ShadowLog.getLogsForTag("GOCONSOLE_SERVICES_LIB").stream().anyMatch(l -> l.msg.contains("Sync apps : ")));
			SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
			waitUntil(splash::isFinishing);
			assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			console = ConsoleServer.start();
		}
	}

	@Test
	public void rateDialogShowsAtTheThirdAndSixthViewUntilItsOk() {
		MainActivity main = build();
		Preference prefs = new Preference(main);
		// The view counter starts at 1 once the screen is built.
		assertEquals(1, prefs.getInt("NUMBER_VIEW_TIME"));
		List<Integer> shownAt = new ArrayList<>();
		// Seven calls with a threshold of 3: the dialog shows at counts 3 and 6.
		for (int i = 0; i < 7; i++) {
			int views = prefs.getInt("NUMBER_VIEW_TIME");
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			GoConsole.getInstance().rateDialog(main, 3);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A new latest dialog means this call showed the rate dialog.
			if (dialog != before) {
				shownAt.add(views);
				assertEquals("Do you like Root Prank? Rate it on the store.", shadowOf(dialog).getMessage().toString());
				// Cancel at the first showing, "it's ok" at the second.
				dialog.getButton(shownAt.size() == 1 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
				idle();
			}
		}
		// After "it's ok" is pressed at 6, ALREADY_RATED is true, so the seventh call neither
		// shows the dialog nor raises the counter past 6.
		assertEquals(Arrays.asList(3, 6), shownAt);
		assertTrue(prefs.getBoolean("ALREADY_RATED", false));
		assertEquals(6, prefs.getInt("NUMBER_VIEW_TIME"));
	}

	@Test
	public void robotCheckStaysUntilTheRightAnswer() {
		Application current = GoConsole.getInstance().getDbManager().currentApp();
		// The check flag is the one saveApps reads from the "robot" field; it is saved and then
		// re-read through rdMD().
		current.setCheck(true);
		current.save();
		GoConsole.getInstance().goConsoleServices.rdMD();
		try {
			MainActivity main = build();
			DialogFragment check = (DialogFragment) main.getFragmentManager().findFragmentByTag("app_validate_fragment");
			View root = check.getView();
			TextView entry = root.findViewById(com.go.console.R.id.tvResult);
			View validate = root.findViewById(com.go.console.R.id.btnTextValidate);
			// A wrong answer such as 99 is cleared, and the check stays open.
			type(root, "99");
			assertEquals("99", entry.getText().toString());
			validate.performClick();
			assertTrue(check.getDialog().isShowing());
			assertEquals("", entry.getText().toString());
			// A lone minus sign is also cleared without closing the check.
			type(root, "-");
			validate.performClick();
			assertTrue(check.getDialog().isShowing());
			assertEquals("", entry.getText().toString());
			Preference prefs = new Preference(main);
			assertFalse(prefs.getBoolean("CHECK_RB_STATE", false));

			// The right answer closes the fragment and stores CHECK_RB_STATE as true.
			type(root, String.valueOf(answer(root)));
			validate.performClick();
			idle();
			assertNull(main.getFragmentManager().findFragmentByTag("app_validate_fragment"));
			assertTrue(prefs.getBoolean("CHECK_RB_STATE", false));

			// a check that the system recreates with its screen still takes the answer
			prefs.saveBoolean("CHECK_RB_STATE", false);
			// recreatedAfter from AppTestCase runs checkRB on a screen that is then recreated, so
			// the restored fragment must still accept the answer.
			Activity screen = recreatedAfter(activity -> GoConsole.getInstance().checkRB(activity, 0));
			View restored = screen.getFragmentManager().findFragmentByTag("app_validate_fragment").getView();
			type(restored, String.valueOf(answer(restored)));
			restored.findViewById(com.go.console.R.id.btnTextValidate).performClick();
			idle();
			assertNull(screen.getFragmentManager().findFragmentByTag("app_validate_fragment"));
			assertTrue(prefs.getBoolean("CHECK_RB_STATE", false));
		} finally {
			// Reset so later tests build the main screen without the robot check.
			Computer.CHECK = false;
		}
	}

	@Test
	public void overrideDialogFinishesAndOpensTheStore() {
		Application current = GoConsole.getInstance().getDbManager().currentApp();
		current.setOverrideApp(true);
		current.save();
		// rdMD() re-reads the changed current app so the override takes effect on the next build.
		GoConsole.getInstance().goConsoleServices.rdMD();
		try {
			MainActivity main = build();
			Dialog dialog = shown(SweetAlertDialog.class);
			assertEquals(main.getString(com.go.console.R.string.com_goconsole_show_dialog_override_title),
					((TextView) dialog.findViewById(com.go.console.R.id.title_text)).getText().toString());
			dialog.findViewById(com.go.console.R.id.confirm_button).performClick();
			assertTrue(main.isFinishing());
			// Confirming finishes the screen and opens the store page of the app's package.
			assertEquals("market://details?id=com.rootaccess.kingroot.towelroot.towelroot",
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		} finally {
			// Reset so later tests are not closed by the override dialog.
			Computer.OVERRIDE_APP = false;
		}
	}

	@Test
	public void exitAlternatesConfirmAppInterstitialConfirmMailformInterstitial() {
		// The exit sequence is checked with a connection present.
		assertTrue(Utils.isConnected(RuntimeEnvironment.getApplication()));
		MainActivity main = build();
		MainActivity.menu.showContent();
		main.onBackPressed();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		// The neutral button closes the first exit dialog and keeps the screen.
		first.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(first.isShowing());
		main.onBackPressed();
		idle();
		// Back presses alternate: the first shows a confirm dialog, the second the app
		// interstitial, the third a new confirm and the fourth the mail form.
		assertTrue(txn(main) instanceof AppInterstitialFragment);
		main.onBackPressed();
		AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, third);
		assertTrue(third.isShowing());
		main.onBackPressed();
		idle();
		assertTrue(txn(main) instanceof MailformFragment);

		// with app ads off, the app's turn has nothing to promote, so that exit is confirmed too
		Application current = GoConsole.getInstance().getDbManager().currentApp();
		// Saved to the stored current app, which the next back press reads.
		current.setApps_ads_active(false);
		current.save();
		main.onBackPressed();
		AlertDialog fifth = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(third, fifth);
		// The fifth press gave a confirm dialog; it is closed with the neutral button.
		fifth.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		main.onBackPressed();
		AlertDialog sixth = ShadowAlertDialog.getLatestAlertDialog();
		// With app ads off, the sixth press, the app's turn, shows another confirm dialog instead
		// of an interstitial.
		assertNotSame(fifth, sixth);
		assertTrue(sixth.isShowing());
	}

	private static MainActivity build() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		advance(Duration.ZERO);
	}

	private static Fragment txn(MainActivity main) {
		return main.getFragmentManager().findFragmentByTag("txn_tag");
	}

	private static Dialog shown(Class<? extends Dialog> type) {
		return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).findFirst().get();
	}

	private static boolean admobShown() {
		return ShadowLog.getLogsForTag("AdStandIn").stream().anyMatch(l -> l.msg.equals("admob interstitial ca-app-pub-0000000000000000/0000000001"));
	}

	/**
	 * Taps the sign and digit buttons of the robot check.
	 */
	private static void type(View root, String answer) {
		// Indexed by digit value, so the button for '7' is digits['7' - '0'].
		int[] digits = {com.go.console.R.id.btnTest0, com.go.console.R.id.btnTest1, com.go.console.R.id.btnTest2,
				com.go.console.R.id.btnTest3, com.go.console.R.id.btnTest4, com.go.console.R.id.btnTest5,
				com.go.console.R.id.btnTest6, com.go.console.R.id.btnTest7, com.go.console.R.id.btnTest8,
				com.go.console.R.id.btnTest9};
		for (char c : answer.toCharArray()) {
			// A minus sign taps the sign button and every other character taps its digit button.
			root.findViewById(c == '-' ? com.go.console.R.id.btnNakes : digits[c - '0']).performClick();
		}
	}

	/**
	 * The robot check's answer, read from the images shown: digit images are named by their
	 * value (eeo, eet: eight; zzo: zero...), "zid" adds and "nkes" subtracts.
	 */
	private static int answer(View root) {
		int one = digit(root, com.go.console.R.id.ivTextNumberOne);
		int two = digit(root, com.go.console.R.id.ivTextNumberTwo);
		return image(root, com.go.console.R.id.ivTextTestOperation).endsWith("zid") ? one + two : one - two;
	}

	private static int digit(View root, int id) {
		String values = "ee8ff4fr4fv5nn9oo1ss6sv7tr3tt2zz0";
		// Takes the two letters right after the com_goconsole_ prefix of the image's resource
		// name.
		String name = image(root, id).substring("com_goconsole_".length(), "com_goconsole_".length() + 2);
		// The digit is the character two places after those letters in the lookup string.
		return values.charAt(values.indexOf(name) + 2) - '0';
	}

	private static String image(View root, int id) {
		ImageView view = root.findViewById(id);
		// Resolves the shown drawable back to the name of the resource it was created from.
		return root.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
	}

}
