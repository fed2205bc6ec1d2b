// Stand-in for the Unity Ads SDK: one placeholder video, played through the listener at once; the
// next is ready 30 seconds later. No ad network is reached; callbacks are posted to the main looper.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
	private static IUnityAdsListener listener;
	private static boolean ready;

	/**
	 * gameId is ignored in this stub, unlike Unity Ads, which uses it to pick the game whose ads
	 * it fetches.
	 */
	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		fetch(0);
	}

	public static boolean canShow() {
		return ready;
	}

	public static void show() {
		ready = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onShow();
			listener.onVideoStarted();
			listener.onVideoCompleted("rewardedVideo", false);
			listener.onHide();
		});
		fetch(30000);
	}

	private static void fetch(long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			ready = true;
			listener.onFetchCompleted();
		}, delayMillis);
	}
}
