/*
 * Tests the SDK's subscription and message forms, both as plain alert dialogs and as the
 * interstitial fragment under "txn_tag". The happy path fills fields, submits, then checks three
 * things: the posts received by the console server, the used flag or sent flag in the local
 * database, and the dialogs that follow. The refusal test checks the order in which fields are
 * validated and that nothing is stored or posted. The last test shows the interstitial still
 * submits after the screen is recreated. The shared helpers work only on the latest dialog, so
 * each step reads the dialog its own click opened.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.go.console.R;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.models.Message;
import goo.sweet.alert.SweetAlertDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MailformFragmentTest extends AppTestCase {

	@Test
	public void mailFormsSubscribeAndMessageFormSends() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The network country set on the telephony shadow shows up as the country field of the
		// subscribe post.
		shadowOf(phone).setNetworkCountryIso("fr");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GoConsole sdk = GoConsole.getInstance();

		sdk.mailform(activity, 2);
		idle();
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Win a premium pack", shadowOf(form).getTitle().toString());
		assertEquals("Subscribe and take part in this month's draw.", ((TextView) form.findViewById(R.id.mailFormBody)).getText().toString());
		// Showing the form posts its id before anything is typed.
		assertTrue(awaitPost("/mailforms/displayed").contains("\"id\":2"));
		type(form.findViewById(R.id.mailFormName), "Ann");
		type(form.findViewById(R.id.mailFormEmail), "ann@example.com");
		form.findViewById(R.id.btnMailformSubscribe).performClick();
		String subscribe = awaitPost("/subscribe");
		// The received line is the failure message, so a mismatch shows the whole post.
		assertTrue(subscribe, subscribe.contains("\"name\":\"Ann\"") && subscribe.contains("\"email\":\"ann@example.com\"") && subscribe.contains("\"country\":\"fr\""));
		// Subscribing marks form 2 as used in the local database, which the random pick below
		// relies on.
		assertTrue(sdk.getDbManager().findMailform(2L).isUsed());

		// form 2 is used, so the random pick is form 1
		sdk.mailformInterstitial(activity);
		idle();
		// The interstitial is a DialogFragment on the framework fragment manager, found by tag,
		// not a plain dialog.
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("txn_tag");
		assertTrue(fragment instanceof MailformFragment);
		View root = fragment.getView();
		assertEquals("Stay tuned", ((TextView) root.findViewById(R.id.mailFormTitle)).getText().toString());
		type(root.findViewById(R.id.mailFormName), "Bob");
		type(root.findViewById(R.id.mailFormEmail), "bob@example.com");
		// The interstitial's submit button has its own id, different from the dialog form's
		// subscribe button.
		root.findViewById(R.id.btnSubscribeConfirm).performClick();
		idle();
		assertTrue(sdk.getDbManager().findMailform(1L).isUsed());
		SweetAlertDialog thanks = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Thank you", ((TextView) thanks.findViewById(R.id.title_text)).getText().toString());
		thanks.findViewById(R.id.confirm_button).performClick();
		// Confirming the thanks dialog closes it and also removes the interstitial fragment.
		idle();
		assertFalse(thanks.isShowing());
		assertNull(activity.getFragmentManager().findFragmentByTag("txn_tag"));
		// The post is awaited only after the UI checks, so its timing relative to them is not
		// asserted.
		awaitPost("\"name\":\"Bob\"");

		sdk.messageForm(activity);
		idle();
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		type(message.findViewById(R.id.etMessageName), "Cid");
		type(message.findViewById(R.id.etMessageEmail), "cid@example.com");
		type(message.findViewById(R.id.etMessageSubject), "Hello");
		type(message.findViewById(R.id.etMessageBody), "Nice app");
		message.findViewById(R.id.btnSendMessage).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog shows right after the click, before the server answers.
		assertTrue(progress.isShowing());
		List<Message> rows = new Select().from(Message.class).execute();
		// The message row is stored before sending, with the subject as its title.
		assertEquals(1, rows.size());
		assertEquals("Hello", rows.get(0).getTitle());
		assertTrue(awaitPost("/messages").contains("\"body\":\"Nice app\""));
		// The progress dialog closes once the answer arrives, and only then is the row marked as
		// sent.
		waitUntil(() -> !progress.isShowing());
		assertTrue(((Message) new Select().from(Message.class).executeSingle()).isSent());
	}

	@Test
	public void formsRefuseAnEmptyOrMalformedField() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GoConsole sdk = GoConsole.getInstance();

		sdk.mailform(activity, 2);
		idle();
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		View subscribe = form.findViewById(R.id.btnMailformSubscribe);
		EditText email = form.findViewById(R.id.mailFormEmail);
		// Both fields are empty here, yet the name is refused, so the name is checked before the
		// email.
		assertRefused(subscribe, form.findViewById(R.id.mailFormName), "Name");
		type(form.findViewById(R.id.mailFormName), "Ann");
		assertRefused(subscribe, email, "Email");
		type(email, "abc");
		// A malformed email gets the same title and message as an empty one.
		assertRefused(subscribe, email, "Email");
		assertFalse(sdk.getDbManager().findMailform(2L).isUsed());

		// Form 1 is named directly here rather than picked at random.
		sdk.mailformInterstitial(activity, 1);
		idle();
		View root = activity.getFragmentManager().findFragmentByTag("txn_tag").getView();
		type(root.findViewById(R.id.mailFormName), "Bob");
		type(root.findViewById(R.id.mailFormEmail), "abc");
		assertRefused(root.findViewById(R.id.btnSubscribeConfirm), root.findViewById(R.id.mailFormEmail), "Email");
		assertFalse(sdk.getDbManager().findMailform(1L).isUsed());

		sdk.messageForm(activity);
		idle();
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		type(message.findViewById(R.id.etMessageEmail), "abc");
		type(message.findViewById(R.id.etMessageSubject), "Hello");
		type(message.findViewById(R.id.etMessageBody), "Nice app");
		View send = message.findViewById(R.id.btnSendMessage);
		// All fields but the name are filled, so the name must be the one refused.
		assertRefused(send, message.findViewById(R.id.etMessageName), "Name");
		type(message.findViewById(R.id.etMessageName), "Cid");
		assertRefused(send, message.findViewById(R.id.etMessageEmail), "Email");
		assertTrue(new Select().from(Message.class).execute().isEmpty());
		// The base class clears the received lines before each test, so only this test's posts are
		// searched.
		assertFalse(console.received().stream().anyMatch(l -> l.contains("/subscribe") || l.contains("/messages") || l.contains("/used")));
	}

	@Test
	public void mailformInterstitialSubscribesAfterTheScreenIsRecreated() {
		// The fragment is restored onto the recreated activity, and its button still works there.
		Activity screen = recreatedAfter(activity -> GoConsole.getInstance().mailformInterstitial(activity, 1));
		View root = screen.getFragmentManager().findFragmentByTag("txn_tag").getView();
		type(root.findViewById(R.id.mailFormName), "Dan");
		type(root.findViewById(R.id.mailFormEmail), "dan@example.com");
		root.findViewById(R.id.btnSubscribeConfirm).performClick();
		idle();
		assertEquals("Thank you", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString());
		awaitPost("\"name\":\"Dan\"");
	}

	private static void assertRefused(View submit, EditText field, String name) {
		submit.performClick();
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Missing field", shadowOf(alert).getTitle().toString());
		assertEquals("Please fill in : " + name, shadowOf(alert).getMessage().toString());
		// The field's error text is the bare field name, without the message prefix.
		assertEquals(name, String.valueOf(field.getError()));
		// Clearing the error and dismissing the alert keeps a leftover from passing the next
		// call's checks.
		field.setError(null);
		alert.dismiss();
	}

	/**
	 * Any view that is not an EditText throws ClassCastException here.
	 */
	private static void type(View field, String text) {
		((EditText) field).setText(text);
	}

	private static void idle() {
		// This runs only tasks already posted and, unlike waitUntil, never waits for background
		// work.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
