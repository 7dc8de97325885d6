/*
 * Checks the SDK's promotion views: the apps list dialog, the apps list interstitial, the single
 * app interstitial and the apps cube grid. All of them are checked against the three other served
 * apps in OTHER_APPS. Fragments are read from the main looper under "txn_tag" through shown().
 * Cubes are built on the SDK's thread and awaited by cube(). List names are read by rendering each
 * adapter row through names().
 */
package goo.console.services.comps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.go.console.R;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.activities.AppInterstitialFragment;
import goo.console.services.activities.AppsFragment;
import goo.console.services.libs.Computer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoConsoleViewCompTest extends AppTestCase {

	/**
	 * The names are held in sets, so the checks ignore display order.
	 */
	private static final Set<String> OTHER_APPS = new HashSet<>(Arrays.asList("Puzzle Blocks", "City Runner", "Quiz Master"));

	private GoConsole sdk;
	private Activity activity;

	@Before
	public void openActivity() {
		sdk = GoConsole.getInstance();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void promotionShowsTheAppsListTheInterstitialsAndTheCube() {
		sdk.appsList(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(OTHER_APPS, names(dialog.findViewById(R.id.lvSkAppList)));
		dialog.dismiss();

		sdk.appsListInterstitial(activity);
		AppsFragment apps = (AppsFragment) shown();
		assertEquals(OTHER_APPS, names(apps.getView().findViewById(R.id.lvSkAppList)));

		sdk.appInterstitial(activity);
		// Without an id, any of the three apps may be picked; with id 14, one fixed app is shown.
		assertTrue(OTHER_APPS.contains(title((AppInterstitialFragment) shown())));
		sdk.appInterstitial(activity, 14);
		assertEquals("City Runner", title((AppInterstitialFragment) shown()));
		// After the screen is recreated, the restored fragment's install button still opens that
		// app's store link from the new activity.
		Activity screen = recreatedAfter(activity -> sdk.appInterstitial(activity, 14));
		screen.getFragmentManager().findFragmentByTag("txn_tag").getView().findViewById(R.id.btnAppInstall).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.promo.cityrunner",
				shadowOf(screen).getNextStartedActivity().getDataString());

		// The cube's first child holds a row whose children are cells; the third child, at index
		// 2, of each cell is the app name.
		ViewGroup row = (ViewGroup) ((ViewGroup) cube(1, 3).getChildAt(0)).getChildAt(0);
		Set<String> cubes = new HashSet<>();
		for (int i = 0; i < row.getChildCount(); i++) {
			cubes.add(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(2)).getText().toString());
		}
		assertEquals(OTHER_APPS, cubes);
	}

	@Test
	public void appsCubeKeepsRowsWithinOneToFourAndColumnsWithinTwoToTen() {
		// Outside debug mode an invalid row gives an empty text; with DEBUG_MODE on, the error
		// text is shown in red.
		assertEquals("", ((TextView) cube(0, 3).getChildAt(0)).getText().toString());
		Computer.DEBUG_MODE = true;
		int[][] bad = { { 0, 3 }, { 5, 3 }, { 1, 1 }, { 1, 11 } };
		for (int[] rowCol : bad) {
			TextView error = (TextView) cube(rowCol[0], rowCol[1]).getChildAt(0);
			// The row is checked first, so pairs with row 0 or 5 get the row message; with row 1,
			// columns 1 and 11 get the column message, which starts with a newline.
			assertEquals(rowCol[0] == 1 ? "\nColumn must be between 2 to 10" : "Row must be between 1 to 4", error.getText().toString());
			assertEquals(Color.RED, error.getCurrentTextColor());
		}
		// Ten columns with three apps still give one row of only three cells.
		LinearLayout grid = cube(1, 10);
		assertEquals(1, grid.getChildCount());
		assertEquals(3, ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getChildCount());
	}

	@Test
	public void appsInterstitialListsTheAppsStillToInstallEachTime() {
		sdk.appsListInterstitial(activity);
		AppsFragment first = (AppsFragment) shown();
		assertEquals(3, names(first.getView().findViewById(R.id.lvSkAppList)).size());
		// The close button dismisses the first fragment before cityrunner is installed.
		first.getView().findViewById(R.id.imgBtnCloseInterstitial).performClick();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.promo.cityrunner";
		installed.versionCode = 1;
		shadowOf(activity.getPackageManager()).installPackage(installed);

		// The list is rebuilt on each call from what is installed, so the installed app drops out.
		sdk.appsListInterstitial(activity);
		AppsFragment second = (AppsFragment) shown();
		assertEquals(new HashSet<>(Arrays.asList("Puzzle Blocks", "Quiz Master")),
				names(second.getView().findViewById(R.id.lvSkAppList)));
	}

	private DialogFragment shown() {
		// The transaction is queued on the main looper, so it must run before the tag lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag("txn_tag");
	}

	/** Adds an apps cube through the SDK's thread and returns it once it is in the layout. */
	private LinearLayout cube(int row, int col) {
		LinearLayout group = new LinearLayout(activity);
		sdk.appsCube(activity, group, 0, row, col);
		// The cube is added on another thread; the wait ends once the layout has a child.
		waitUntil(() -> group.getChildCount() > 0);
		return (LinearLayout) group.getChildAt(0);
	}

	/** The app names on the list's rows. */
	private static Set<String> names(ListView list) {
		Set<String> names = new HashSet<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build each row, so rows off screen are counted
			// too.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tvSkTitleApp)).getText().toString());
		}
		return names;
	}

	private static String title(AppInterstitialFragment fragment) {
		return ((TextView) fragment.getView().findViewById(R.id.tvAppInterstitialTitle)).getText().toString();
	}

}
