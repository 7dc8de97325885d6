/*
 * Tests the SDK's news in its two forms, a list dialog and the interstitial fragment under
 * "txn_tag". In each form, tapping an item must open a detail alert with that news's title and
 * body. A row saved locally afterwards appears as a third list row, with its badge text taken from
 * the title.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.models.New;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentTest extends AppTestCase {

	@Test
	public void newsListDialogAndInterstitialOpenTheDetailOfTheTappedNews() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GoConsole.getInstance().news(activity);
		idle();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = list.findViewById(R.id.listNews);
		// Child count equals the item count only because both rows fit and are laid out.
		assertEquals(2, rows.getChildCount());
		assertEquals("New pranks", title(rows.getChildAt(0)));
		assertEquals("Quiz Master is out", title(rows.getChildAt(1)));
		// Position 1 is the second row, whose server id is 2, as the clicked post confirms.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		idle();
		assertDetail("Quiz Master is out", "Our new quiz game is on the store.");
		assertTrue(awaitPost("/news/clicked").contains("\"id\":2"));

		GoConsole.getInstance().newsInterstitial(activity);
		idle();
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("txn_tag");
		assertTrue(fragment instanceof NewsFragment);
		// The interstitial lays news out as plain children, not as a ListView, so they are clicked
		// directly.
		ViewGroup news = fragment.getView().findViewById(R.id.llListNews);
		assertEquals(2, news.getChildCount());
		news.getChildAt(0).performClick();
		idle();
		assertDetail("New pranks", "Root Prank now fakes three more phone models.");
		// Closing removes the fragment, so it is neither added nor found by tag.
		fragment.getView().findViewById(R.id.imgBtnCloseInterstitial).performClick();
		idle();
		assertFalse(fragment.isAdded());
		assertNull(activity.getFragmentManager().findFragmentByTag("txn_tag"));

		// a one-letter title gets a one-letter badge
		New brief = new New();
		brief.setTitle("Q");
		brief.setBody("Quiz");
		// Saving to the local database is enough for the next list to show three rows, with this
		// one at index 2.
		brief.save();
		GoConsole.getInstance().news(activity);
		idle();
		ListView again = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listNews);
		assertEquals("Q", ((TextView) again.getChildAt(2).findViewById(R.id.tvImageNewIcon)).getText().toString());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
	}

	private static void assertDetail(String title, String body) {
		// This reads the latest alert, so it must run right after the tap that opens the detail.
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(detail.isShowing());
		assertEquals(title, shadowOf(detail).getTitle().toString());
		ViewGroup text = detail.findViewById(R.id.llTextDetailBody);
		// The body is the first child of the detail layout.
		assertEquals(body, ((TextView) text.getChildAt(0)).getText().toString());
	}

}
