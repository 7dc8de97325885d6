/*
 * Covers sharing, link opening, the guide dialogs and the app intro. Share calls are checked by
 * unwrapping the chooser intent in sharedText(), and page calls by the VIEW intents they start.
 * Dialogs and fragments appear only after idle() runs the main looper. Dismissal flags stored in
 * Preference make later calls show nothing. Each test sets the activity field that next() reads.
 */
package goo.console.services.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brinorex.app.prank.ChoiceActivity;
import com.go.console.R;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.comps.AppIntroElement;
import goo.console.services.comps.AppIntroFragment;
import goo.sweet.alert.SweetAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareInterfaceFactoryTest extends AppTestCase {

	/**
	 * Assigned at the start of each test before next() reads it.
	 */
	private Activity activity;

	@Test
	public void sharesTextAndOpensTheAppPages() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GoConsole sdk = GoConsole.getInstance();

		sdk.shareText(activity, "Hello");
		assertEquals("Hello", sharedText());

		// The option dialog offers sharing at item 0 and copying to the clipboard at item 1.
		sdk.shareTextOption(activity, "Copied");
		idle();
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(options).clickOnItem(0);
		assertEquals("Copied", sharedText());
		sdk.shareTextOption(activity, "Copied");
		idle();
		// The threads tied to Utils are recorded before the copy, so the wait below can tell when
		// any thread the copy started has ended.
		Set<Thread> earlier = threadsOf(Utils.class);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// the toast's thread ends once the toast has had its time
		waitUntil(() -> {
			// Each poll moves the clock one second until no thread beyond the earlier ones
			// remains.
			advance(Duration.ofSeconds(1));
			return earlier.containsAll(threadsOf(Utils.class));
		});

		sdk.shareCurrentApp(activity);
		// The shared text is the app's name and its store link.
		assertEquals("Try Root Prank: https://play.google.com/store/apps/details?id=com.rootaccess.kingroot.towelroot.towelroot", sharedText());

		sdk.ratePage(activity);
		assertView("https://play.google.com/store/apps/details?id=com.rootaccess.kingroot.towelroot.towelroot", next());
		sdk.facebookPage(activity);
		assertView("https://www.example.com/rootprank/facebook", next());
		sdk.playDevPage(activity);
		// This page is started from the application context, so its intent is read from the
		// application's queue, not the activity's.
		assertView("market://search?q=Brinorex Apps", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		sdk.website(activity);
		assertView("https://www.example.com/rootprank", next());
		// An explicit address replaces the default website.
		sdk.website(activity, "https://www.example.com/rootprank/privacy");
		assertView("https://www.example.com/rootprank/privacy", next());
	}

	@Test
	public void guidesAndAppIntroShowUntilDismissedForGood() {
		// The controller is kept so the screen can be recreated at the end.
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		activity = screen.get();
		GoConsole sdk = GoConsole.getInstance();
		// Reads the same preferences the SDK writes its dismissal flags to.
		Preference prefs = new Preference(activity);

		sdk.showDialogGuide(activity, ChoiceActivity.class);
		idle();
		SweetAlertDialog guide = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Guide", ((TextView) guide.findViewById(R.id.title_text)).getText().toString());
		// Confirm starts the class passed to showDialogGuide.
		guide.findViewById(R.id.confirm_button).performClick();
		assertEquals(ChoiceActivity.class.getName(), next().getComponent().getClassName());

		// The video guide's confirm opens the vnd.youtube scheme with the given id.
		sdk.showVideoGuide(activity, "abc123");
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertView("vnd.youtube:abc123", next());

		// Cancel on the first guide closes it and stores SHOW_DIALOG as false, so the next
		// showDialogGuide call adds no dialog.
		guide.findViewById(R.id.cancel_button).performClick();
		idle();
		assertFalse(guide.isShowing());
		assertFalse(prefs.getBoolean("SHOW_DIALOG", true));
		Object latest = ShadowDialog.getLatestDialog();
		sdk.showDialogGuide(activity, ChoiceActivity.class);
		idle();
		assertSame(latest, ShadowDialog.getLatestDialog());

		int dot = R.drawable.com_goconsole_indicator_dot_white;
		// With false, the intro is shown only while SHOW_FIRST_APP_INTRO is unset or true.
		sdk.showAppIntro(activity, Arrays.asList(new AppIntroElement("One", "First", dot),
				new AppIntroElement("Two", "Second", dot), new AppIntroElement("Three", "Third", dot)), false);
		idle();
		DialogFragment intro = (DialogFragment) activity.getFragmentManager().findFragmentByTag("app_intro_fragment");
		assertTrue(intro instanceof AppIntroFragment);
		View root = intro.getView();
		ViewPager pager = root.findViewById(R.id.vpIntroAppContent);
		View next = root.findViewById(R.id.btnAppIntroNext);
		View done = root.findViewById(R.id.btnAppIntroDone);
		// Done stays hidden until the last page; on the last page, Next is hidden instead.
		assertEquals(View.INVISIBLE, done.getVisibility());
		next.performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());
		next.performClick();
		idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, done.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());
		// Done stores the flag and removes the fragment, so the next unforced call shows nothing.
		done.performClick();
		idle();
		assertFalse(prefs.getBoolean("SHOW_FIRST_APP_INTRO", true));
		assertNull(activity.getFragmentManager().findFragmentByTag("app_intro_fragment"));
		sdk.showAppIntro(activity, Arrays.asList(new AppIntroElement("One", "First", dot)), false);
		idle();
		assertNull(activity.getFragmentManager().findFragmentByTag("app_intro_fragment"));

		// forced, a one-page intro can be done on its only page; recreated with its screen, it closes
		sdk.showAppIntro(activity, Arrays.asList(new AppIntroElement("One", "First", dot)), true);
		// With a single page, that page is also the last one, so Done shows at once.
		idle();
		root = activity.getFragmentManager().findFragmentByTag("app_intro_fragment").getView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.btnAppIntroDone).getVisibility());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.btnAppIntroNext).getVisibility());
		// The intro fragment is not kept in the recreated activity.
		screen.recreate();
		idle();
		assertNull(screen.get().getFragmentManager().findFragmentByTag("app_intro_fragment"));
	}

	private Intent next() {
		// Takes the activity's next started intent off its queue, or null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	private String sharedText() {
		// Fails unless the chooser wraps a SEND intent; it returns the shared EXTRA_TEXT.
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	private static void assertView(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private static void idle() {
		// Runs every task queued on the main looper so that posted dialogs and fragment commits
		// take effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
