/*
 * Routes numeric ad requests from the game to an AdPlugin and forwards the activity's lifecycle
 * and back-button calls to it. The activity given to the constructor is kept only so the share
 * action can read the app name from resources.
 */
package com;

import android.app.Activity;
import android.util.Log;

import com.dreamgame.ad.AdPlugin;
import com.dreamgame.fruitsflow.R;

public class AdHelper {
	public AdPlugin sAdPlugin = null;
	public Activity mainAct = null;
	public AdHelper(Activity activity) {
		sAdPlugin = new AdPlugin(activity, true, true);
		mainAct = activity;
	}
	
	public int pauseCount = 0;
	public int levelPassCount = 0;
	public int levelFailCount = 0;

	/**
	 * Keys 2, 3 and 4 all show an interstitial. 0 shows the splash one, 5 toggles the quit view,
	 * 10 shares, 11 rates, and 12 and 13 show and hide the banner. Any other key is only logged.
	 */
	public void onAdEvent(int key) {
		Log.e("AdHelper", " onAdEvent:" + key);
		switch (key) {
		case 2:
			sAdPlugin.showInterstitial();
			break;
		case 3:
			sAdPlugin.showInterstitial();
			break;
		case 4:
			sAdPlugin.showInterstitial();
			break;
		case 5:
			sAdPlugin.switchQuitViewInUIThread();
			break;
		case 0:
			sAdPlugin.showSplashInterstitial();
			break;
		case 11:
			sAdPlugin.rate();
			break;
		case 10:
			sAdPlugin.share(mainAct.getString(R.string.app_name));
			break;
		case 12:
			sAdPlugin.showBanner();
			break;
		case 13:
			sAdPlugin.hideBanner();
			break;
		}

		Log.e("GameAdHelper", key + " over");

	}

	/**
	 * This uses its own numbering, separate from onAdEvent: here 2 shows and 3 hides the banner,
	 * where onAdEvent would show an interstitial for both.
	 */
	public void onAdControlEvent(int key) {
		Log.e("AdHelper", " onAdControlEvent:" + key);
		switch (key) {
		case 2:
			sAdPlugin.showBanner();
			break;
		case 3:
			sAdPlugin.hideBanner();
			break;
		default:
			break;
		}
	}

	public void onStart() {
		sAdPlugin.onStart();
	}

	public void onResume() {
		sAdPlugin.onResume();
	}

	public void onPause() {
		sAdPlugin.onPause();
	}

	public void onStop() {
		sAdPlugin.onStop();
	}

	public void onDestroy() {
		sAdPlugin.onDestroy();
	}

	/**
	 * Returns the plugin's result unchanged.
	 */
	public boolean onBackPressed() {
		return sAdPlugin.onBackPressed();
	}
}
