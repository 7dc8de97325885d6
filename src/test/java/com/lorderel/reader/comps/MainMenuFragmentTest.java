/*
 * Drives each of the fifteen rows of the main screen's menu and checks its effect against a table
 * indexed by row. Before each click the menu is reopened, stale starts are drained and the latest
 * dialog is remembered. Each row's effect is then told apart by the kind of its table entry: a new
 * dialog with a given view, a validate fragment, a share chooser, a VIEW url, or no effect. A
 * static flag is held on for the whole loop and reset afterwards.
 */
package com.lorderel.reader.comps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brinorex.app.prank.MainActivity;
import com.rootaccess.kingroot.towelroot.towelroot.R;

import goo.console.AppTestCase;
import goo.console.services.activities.AppValidateFragment;
import goo.console.services.libs.Computer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuFragmentTest extends AppTestCase {

	/**
	 * Both rate rows open this url, and the share text embeds it.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.rootaccess.kingroot.towelroot.towelroot";
	/**
	 * The website rows open this base address or one of its subpaths.
	 */
	private static final String SITE = "https://www.example.com/rootprank";

	@Test
	public void eachMenuEntryDoesWhatItsTitleNames() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((MainMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_menu)).getListView();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle());
		}
		// Titles repeat, such as the two rate rows and the two contact rows, so rows are matched
		// by index, never by title.
		assertEquals("[More apps, Calculation game, Rate this app, Newsletter, Contact us, Share this app, Rate this app, "
				+ "Facebook page, Suggestion, Contact us, More, More apps, News, Website, Privacy policy]", titles.toString());

		// per row: a dialog holding {view id, list size or -1}, a started VIEW url, "share", "game", or null for nothing
		Object[] expected = { new int[] { com.go.console.R.id.lvSkAppList, 3 }, "game", STORE,
				new int[] { com.go.console.R.id.mailFormBody, -1 }, null, "share", STORE, SITE + "/facebook",
				new int[] { com.go.console.R.id.etMessageName, -1 }, new int[] { com.go.console.R.id.etMessageName, -1 }, null,
				new int[] { com.go.console.R.id.lvSkAppList, 3 }, new int[] { com.go.console.R.id.listNews, 2 }, SITE,
				SITE + "/privacy" };
		// The flag is static, so it stays set across tests unless the finally block below clears
		// it.
		Computer.CHECK = true;
		try {
			for (int i = 0; i < expected.length; i++) {
				// Clicking most rows closes the static menu, so it is reopened before each click.
				MainActivity.menu.showMenu();
				// The loop has an empty body because each call removes one recorded start, so the
				// loop runs until the queue is empty.
				while (shadowOf(main).getNextStartedActivity() != null) { // drop earlier starts
				}
				// The dialog remembered here lets a dialog opened by this click be told apart from
				// an older one.
				Dialog before = ShadowDialog.getLatestDialog();
				// The row view is built fresh from the adapter, because performItemClick needs a
				// view for the position.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				shadowOf(Looper.getMainLooper()).idle();
				Object want = expected[i];
				String row = "row " + i + " " + titles.get(i);
				// Only rows 4 (the first contact row) and 10 (More) expect no effect, and they
				// alone leave the menu open.
				assertEquals(row, want == null, MainActivity.menu.isMenuShowing());
				Intent started = shadowOf(main).getNextStartedActivity();
				if (want instanceof int[]) {
					Dialog dialog = ShadowDialog.getLatestDialog();
					assertTrue(row, dialog != before && dialog.isShowing());
					int[] view = (int[]) want;
					assertTrue(row, dialog.findViewById(view[0]) != null);
					// A size of -1 checks only that the view exists. Otherwise the list's item
					// count must match, for example 3 applications or 2 news.
					if (view[1] >= 0) {
						assertEquals(row, view[1], ((ListView) dialog.findViewById(view[0])).getAdapter().getCount());
					}
					// The dialog is dismissed so it cannot be mistaken for the next row's.
					dialog.dismiss();
				} else if ("game".equals(want)) {
					// This looks in the framework fragment manager, not the support one used for
					// the menu.
					assertTrue(row, main.getFragmentManager().findFragmentByTag("app_validate_fragment") instanceof AppValidateFragment);
				} else if ("share".equals(want)) {
					assertEquals(row, Intent.ACTION_CHOOSER, started.getAction());
					// The share row wraps a SEND intent inside a chooser, so the text is read from
					// the inner intent.
					Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
					assertEquals(Intent.ACTION_SEND, send.getAction());
					assertEquals("Try Root Prank: " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
				} else if (want != null) {
					assertEquals(row, Intent.ACTION_VIEW, started.getAction());
					assertEquals(row, want, started.getDataString());
				} else {
					assertNull(row, started);
					// Getting the same dialog back shows the click opened none.
					assertSame(row, before, ShadowDialog.getLatestDialog());
				}
			}
		} finally {
			Computer.CHECK = false;
		}
	}

}
