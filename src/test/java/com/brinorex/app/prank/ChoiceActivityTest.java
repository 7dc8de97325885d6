/*
 * Robolectric tests of the prank flow. The choice screen's confirm alert starts step one, which
 * stores a name and a value in preferences and opens the result screen. The result screen adds log
 * lines on timers, then shows two alerts that lead to the apps list. A second test checks step
 * one's required-field errors. The helpers count SweetAlertDialogs among all dialogs shown so far,
 * which lets a test pick the n-th alert apart from the earlier ones.
 */
package com.brinorex.app.prank;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rootaccess.kingroot.towelroot.towelroot.R;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.activities.AppsFragment;
import goo.sweet.alert.SweetAlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChoiceActivityTest extends AppTestCase {

	@Test
	public void runConfirmStepOneAndResultLogThenAppsList() {
		// setup() drives the activity through create, start and resume, so its views exist and are
		// clickable.
		ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
		choice.findViewById(R.id.btnRunRootProcess).performClick();
		SweetAlertDialog confirm = shownAlert(0);
		assertEquals("Root this device?", text(confirm, com.go.console.R.id.title_text));
		assertEquals("The rooting process will start now.", text(confirm, com.go.console.R.id.content_text));
		assertEquals("OK", text(confirm, com.go.console.R.id.confirm_button));
		confirm.findViewById(com.go.console.R.id.confirm_button).performClick();
		// The confirm press closes the alert and then starts StepOneActivity.
		assertFalse(confirm.isShowing());
		Intent stepIntent = shadowOf(choice).getNextStartedActivity();
		assertEquals(StepOneActivity.class.getName(), stepIntent.getComponent().getClassName());

		// Built from the started intent, so the step screen gets whatever extras the choice screen
		// put there.
		StepOneActivity step = Robolectric.buildActivity(StepOneActivity.class, stepIntent).setup().get();
		((EditText) step.findViewById(R.id.etStepOneName)).setText("Alice");
		((EditText) step.findViewById(R.id.etStepOneValue)).setText("4242");
		step.findViewById(R.id.btnStepOneNext).performClick();
		assertEquals("Alice", GoConsole.getInstance().preference().getString(Constantes.USERNAME));
		assertEquals("4242", GoConsole.getInstance().preference().getString(Constantes.VALUES));
		Intent resultIntent = shadowOf(step).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), resultIntent.getComponent().getClassName());

		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultIntent).setup().get();
		// Idling the main looper runs the posts queued during setup, so the first log line is
		// already present.
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout log = (LinearLayout) result.findViewById(R.id.llHackResult);
		assertTrue(((TextView) log.getChildAt(0)).getText().toString()
				.endsWith("Connecting to RootTool Server and getting access by Alice - 4242"));
		// Eighteen seconds of simulated time let the result timers run to the closing alert.
		advance(Duration.ofSeconds(18));
		SweetAlertDialog closing = shownAlert(1);
		assertEquals("The process is finished.", text(closing, com.go.console.R.id.content_text));
		closing.findViewById(com.go.console.R.id.confirm_button).performClick();
		SweetAlertDialog install = shownAlert(2);
		assertEquals("Install this app to go on.", text(install, com.go.console.R.id.content_text));
		install.findViewById(com.go.console.R.id.confirm_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The apps list is added under the "txn_tag" tag, which is how it is found here.
		assertTrue(result.getFragmentManager().findFragmentByTag("txn_tag") instanceof AppsFragment);

		// back on a running result screen, or one destroyed without back (a rotation): its timers
		// add no more lines and show no alert
		ResultActivity early = Robolectric.buildActivity(ResultActivity.class, resultIntent).setup().get();
		// The controller is kept so this screen can later be destroyed without finishing, as a
		// rotation does.
		ActivityController<ResultActivity> rotated = Robolectric.buildActivity(ResultActivity.class, resultIntent).setup();
		advance(Duration.ofSeconds(3));
		LinearLayout earlyLog = (LinearLayout) early.findViewById(R.id.llHackResult);
		LinearLayout rotatedLog = (LinearLayout) rotated.get().findViewById(R.id.llHackResult);
		// The line counts are taken after 3 seconds of timers, so any growth after back or destroy
		// would show.
		int lines = earlyLog.getChildCount();
		int rotatedLines = rotatedLog.getChildCount();
		early.onBackPressed();
		assertTrue(early.isFinishing());
		// Paused, stopped and destroyed without a back press, so the screen is not finishing.
		rotated.pause().stop().destroy();
		advance(Duration.ofSeconds(20));
		assertEquals(lines, earlyLog.getChildCount());
		assertEquals(rotatedLines, rotatedLog.getChildCount());
		// Still 3 alerts in all, the confirm, closing and install alerts from the first run, so
		// neither stopped screen showed one.
		assertEquals(3, alerts());
	}

	@Test
	public void stepOneRefusesAnEmptyField() {
		StepOneActivity step = Robolectric.buildActivity(StepOneActivity.class).setup().get();
		EditText name = (EditText) step.findViewById(R.id.etStepOneName);
		EditText value = (EditText) step.findViewById(R.id.etStepOneValue);
		step.findViewById(R.id.btnStepOneNext).performClick();
		// Only the name is flagged, so the check stops at the first empty field.
		assertEquals("This field is required", name.getError().toString());
		assertNull(value.getError());

		name.setText("Alice");
		// The error is cleared by hand so that the next assertion sees only what the second click
		// sets.
		name.setError(null);
		step.findViewById(R.id.btnStepOneNext).performClick();
		assertNull(name.getError());
		assertEquals("This field is required", value.getError().toString());

		assertFalse(step.isFinishing());
		assertNull(shadowOf(step).getNextStartedActivity());
		// Both stored values are still empty, so nothing is saved while a field is empty.
		assertEquals("", GoConsole.getInstance().preference().getString(Constantes.USERNAME));
		assertEquals("", GoConsole.getInstance().preference().getString(Constantes.VALUES));
	}

	/** The n-th (from 0) SweetAlertDialog shown in this test, which must be showing. */
	private static SweetAlertDialog shownAlert(int n) {
		// Idling first lets any queued show() calls run before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(n + 1, alerts());
		// Alerts are taken in the order they were shown, so skip(n) lands on the n-th one.
		SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof SweetAlertDialog).skip(n).findFirst().get();
		assertTrue(alert.isShowing());
		return alert;
	}

	private static long alerts() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SweetAlertDialog).count();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

}
