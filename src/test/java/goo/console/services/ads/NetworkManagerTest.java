/*
 * Drives the SDK's ad calls on a fresh activity and checks what they show, log and report.
 * Interstitial calls rotate between the home ad and the ad networks, and the network shows are
 * read back from the log in order through shows(). Banners are added on the SDK's thread and
 * awaited in a layout through banner(). Home ad displays and clicks are checked as posts to
 * /ads/displayed and /ads/clicked and as VIEW intents for store links. Fragments are read by the
 * tag "txn_tag" once the main looper has run its queued work.
 */
package goo.console.services.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.go.console.R;

import goo.console.AppTestCase;
import goo.console.GoConsole;
import goo.console.services.activities.InterstitialFragment;
import goo.console.services.models.Ad;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkManagerTest extends AppTestCase {

	/**
	 * Expected unit ids are this prefix with one digit appended: 1 and 2 for interstitials, 3, 4
	 * and 6 for the banner types below.
	 */
	private static final String ADMOB = "ca-app-pub-0000000000000000/000000000";
	/**
	 * Home ads open this link with the app's package suffix appended, e.g. STORE + "cityrunner".
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.promo.";

	private GoConsole sdk;
	private Activity activity;

	@Before
	public void openActivity() {
		sdk = GoConsole.getInstance();
		// setup() takes the activity through create, start and resume, so it can host dialogs,
		// fragments and a content view.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void adsRotateOverTheNetworksShowEveryBannerRewardAndReportHomeAds() {
		// In a fresh test the first interstitial is the home ad whose ad_id argument is 1.
		sdk.interstitial(activity);
		InterstitialFragment home = homeInterstitial();
		assertTrue(home.getDialog().isShowing());
		assertEquals(1L, home.getArguments().getLong("ad_id"));
		// The display post must start with the id as its first JSON field; only this prefix is
		// matched.
		awaitPost("/ads/displayed {\"id\":1,");
		home.getView().findViewById(R.id.imgFullImage).performClick();
		awaitPost("/ads/clicked {\"id\":1,");
		assertOpened(STORE + "puzzleblocks");
		// Of these five calls, four reach the networks and are logged in the order listed below,
		// and one shows a new home fragment, which is what the assertNotSame checks.
		for (int i = 0; i < 5; i++) {
			sdk.interstitial(activity);
		}
		assertEquals(Arrays.asList("admob interstitial " + ADMOB + "1",
				"facebook interstitial 000000000000012_000000000000001", "startapp interstitial 200000012",
				"unity video 1000012"), shows());
		assertNotSame(home, homeInterstitial());

		LinearLayout group = new LinearLayout(activity);
		// The group is set as the content view so the banners are attached to the window; the text
		// banner's turns depend on this further down.
		activity.setContentView(group);
		// Each banner type maps to its own unit id: SMART gives 3, BANNER gives 4, NATIVE gives 6;
		// the STANDARD and 3D types both show the same 3D label.
		assertEquals(ADMOB + "3", text(banner(group, GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_SMART, "admob", 0)));
		assertEquals(ADMOB + "4", text(banner(group, GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_BANNER, "admob", 0)));
		assertEquals(ADMOB + "6", text(banner(group, GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_NATIVE, "admob", 0)));
		assertEquals("StartApp 3D banner", text(banner(group, GoConsole.GOCONSOLE_STARTAPP_BAN_TYPE_STANDARD, "startapp", 0)));
		assertEquals("StartApp banner", text(banner(group, GoConsole.GOCONSOLE_STARTAPP_BAN_TYPE_SMART, "startapp", 0)));
		assertEquals("StartApp 3D banner", text(banner(group, GoConsole.GOCONSOLE_STARTAPP_BAN_TYPE_3D, "startapp", 0)));
		assertEquals("000000000000012_000000000000002", text(banner(group, GoConsole.GOCONSOLE_DEFAULT_BAN_TYPE, "facebook", 0)));

		// The first home banner is a text banner for ad 2; its display is posted before any text
		// is shown.
		View textBanner = banner(group, GoConsole.GOCONSOLE_DEFAULT_BAN_TYPE, "home", 0);
		awaitPost("/ads/displayed {\"id\":2,");
		// The clock moves three seconds so that the text zone's first turn has run before its text
		// is read.
		advance(Duration.ofSeconds(3));
		ViewGroup zone = textBanner.findViewById(R.id.llBannerTextAdsZoneText);
		assertEquals("City Runner", text(zone));
		zone.performClick();
		awaitPost("/ads/clicked {\"id\":2,");
		assertOpened(STORE + "cityrunner");
		// The second home banner is an image banner for ad 3; the whole view takes the click.
		View imageBanner = banner(group, GoConsole.GOCONSOLE_DEFAULT_BAN_TYPE, "home", 0);
		awaitPost("/ads/displayed {\"id\":3,");
		imageBanner.performClick();
		awaitPost("/ads/clicked {\"id\":3,");
		assertOpened(STORE + "quizmaster");
		// Seven network banners plus two home banners.
		assertEquals(9, group.getChildCount());
		// out of the window, the text banner's turns stop after the one already posted
		group.removeView(textBanner);
		// This turn was posted before the removal and still runs; the next three seconds must
		// leave the same child in place.
		advance(Duration.ofSeconds(3));
		View shownText = zone.getChildAt(0);
		advance(Duration.ofSeconds(3));
		assertSame(shownText, zone.getChildAt(0));

		List<Integer> rewards = new ArrayList<>();
		sdk.RewardedVideoAds(activity, GoConsole.GOCONSOLE_ADS_ADMOB, rewards::add);
		sdk.RewardedVideoAds(activity, GoConsole.GOCONSOLE_ADS_UNITY, rewards::add);
		// The ADMOB reward callback gets 10 and the UNITY one gets 0, in call order.
		assertEquals(Arrays.asList(10, 0), rewards);
		int shown = shows().size();
		// A UNITY interstitial adds one logged show and no reward callback.
		sdk.interstitial(activity, GoConsole.GOCONSOLE_ADS_UNITY);
		assertEquals(shown + 1, shows().size());
		assertEquals(Arrays.asList(10, 0), rewards);
	}

	@Test
	public void homeInterstitialOpensItsLinkAfterTheScreenIsRecreated() {
		// The fragment is found again by its tag in the recreated activity, and its click still
		// opens the link, so everything the click needs survives recreation.
		Activity screen = recreatedAfter(sdk::interstitial);
		InterstitialFragment restored = (InterstitialFragment) screen.getFragmentManager().findFragmentByTag("txn_tag");
		restored.getView().findViewById(R.id.imgFullImage).performClick();
		assertOpened(STORE + "puzzleblocks");
	}

	@Test
	public void admobEmplacementPicksItsIdOrFallsBackToTheFirstAndTheCursorCycles() {
		// Emplacement 2 picks unit 2; emplacement 9 has no unit, so it falls back to the first
		// one, unit 1.
		sdk.interstitial(activity, GoConsole.GOCONSOLE_ADS_ADMOB, 2);
		sdk.interstitial(activity, GoConsole.GOCONSOLE_ADS_ADMOB, 9);
		// The plain calls go through the units in turn: 1, 2, 1.
		for (int i = 0; i < 3; i++) {
			sdk.interstitial(activity, GoConsole.GOCONSOLE_ADS_ADMOB);
		}
		String shown = "admob interstitial " + ADMOB;
		assertEquals(Arrays.asList(shown + "2", shown + "1", shown + "1", shown + "2", shown + "1"), shows());

		LinearLayout group = new LinearLayout(activity);
		// For banners, emplacement 2 gives unit 4 and emplacement 9 falls back to the first banner
		// unit, 3.
		assertEquals(ADMOB + "4", text(banner(group, GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_BANNER, "admob", 2)));
		assertEquals(ADMOB + "3", text(banner(group, GoConsole.GOCONSOLE_ADMOB_BAN_TYPE_BANNER, "admob", 9)));
	}

	@Test
	public void homeInterstitialsGoInOrderAndStartAgainOnceAllAreDisplayed() {
		// A second home interstitial, id 4, is saved next to the served id 1; four calls show 1
		// and 4 in order, then start again.
		Ad second = new Ad();
		second.setIdGoconsole(4L);
		second.setType("interstitial");
		second.save();
		long[] picked = new long[4];
		for (int i = 0; i < picked.length; i++) {
			sdk.interstitial(activity, GoConsole.GOCONSOLE_ADS_HOME);
			picked[i] = homeInterstitial().getArguments().getLong("ad_id");
		}
		assertArrayEquals(new long[] { 1, 4, 1, 4 }, picked);
	}

	private InterstitialFragment homeInterstitial() {
		// The fragment transaction is queued on the main looper, so it must run before the tag
		// lookup finds the fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return (InterstitialFragment) activity.getFragmentManager().findFragmentByTag("txn_tag");
	}

	/** Adds a banner through the SDK's thread and returns it once it is in the group. */
	private View banner(ViewGroup group, String type, String network, int emplacement) {
		// The child count is taken before the call because the banner is added on another thread;
		// the wait ends when the group grows.
		int count = group.getChildCount();
		sdk.banner(activity, group, 0, type, network, emplacement);
		waitUntil(() -> group.getChildCount() > count);
		// Child 0 is read as the new banner; the position argument passed to sdk.banner is 0.
		return group.getChildAt(0);
	}

	/** The ad stand-ins' shows, without the app events also logged under their tag. */
	private static List<String> shows() {
		// Log order is kept, so the lists compare position by position.
		return ShadowLog.getLogsForTag("AdStandIn").stream().map(l -> l.msg)
				.filter(m -> !m.startsWith("facebook event")).collect(Collectors.toList());
	}

	private static String text(View view) {
		// Banners that are groups hold their text in their first child; anything but a TextView
		// there fails the cast.
		View shown = view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view;
		return ((TextView) shown).getText().toString();
	}

	private static void assertOpened(String link) {
		// Each call takes the next started activity off the application's queue, so successive
		// calls check launches in order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
	}

}
