// Stand-in for the Unity Ads SDK's UnityAds: one "video" placement that is always filled; a show logs the game id,
// starts and completes, and the next video is loaded at once as the SDK does by itself.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAds {

	public enum PlacementState {
		READY, NOT_AVAILABLE
	}

	public enum UnityAdsError {
		NOT_INITIALIZED, SHOW_ERROR, INTERNAL_ERROR
	}

	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	private static final String PLACEMENT = "video";

	private static String gameId;
	private static IUnityAdsListener listener;
	private static boolean ready;
	private static boolean debugMode;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.gameId = gameId;
		UnityAds.listener = listener;
		load();
	}

	public static void setDebugMode(boolean debugMode) {
		UnityAds.debugMode = debugMode;
	}

	/** True after a load until the video is shown. */
	public static boolean isReady() {
		return ready;
	}

	/**
	 * Shows nothing and reports completion within this call, unlike Unity Ads, which plays the
	 * video first.
	 */
	public static void show(Activity activity) {
		ready = false;
		Log.i("AdStandIn", "unity " + PLACEMENT + " " + gameId);
		stateChanged(PlacementState.READY, PlacementState.NOT_AVAILABLE);
		listener.onUnityAdsStart(PLACEMENT);
		listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
		load();
	}

	private static void load() {
		ready = true;
		stateChanged(PlacementState.NOT_AVAILABLE, PlacementState.READY);
		listener.onUnityAdsReady(PLACEMENT);
	}

	private static void stateChanged(PlacementState oldState, PlacementState newState) {
		if (listener instanceof IUnityAdsExtendedListener) {
			((IUnityAdsExtendedListener) listener).onUnityAdsPlacementStateChanged(PLACEMENT, oldState,
					newState);
		}
	}
}
