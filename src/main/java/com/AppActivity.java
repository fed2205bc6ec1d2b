/*
 * Builds one PlayHelper and one AdHelper in onCreate and relays activity events to them. Lifecycle
 * calls reach the helpers after the superclass on the way up (start, resume) and before it on the
 * way down (pause, stop, destroy). Only PlayHelper gets activity results and the Unity Ads
 * callbacks, and AdHelper sees each back press first.
 */
package com;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.ads.android.IUnityAdsListener;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: creates both helpers, which the native code calls, and forwards its
 * lifecycle, activity results, back presses and Unity Ads callbacks to them.
 */
public class AppActivity extends Cocos2dxActivity implements IUnityAdsListener {
	/**
	 * Package-private, which lets the tests in package com call onGameEvent on this helper
	 * directly.
	 */
	PlayHelper playHelper;
	AdHelper adHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both helpers take the activity itself, and they must exist before onStart, which uses
		// them without a null check.
		playHelper = new PlayHelper(this);
		adHelper = new AdHelper(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		playHelper.onStart();
		adHelper.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adHelper.onResume();
	}

	@Override
	protected void onPause() {
		// The helpers pause before the superclass, the reverse of onResume, which resumes them
		// after it.
		adHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Stop and destroy follow the same order, helpers before the superclass, PlayHelper before
		// AdHelper.
		playHelper.onStop();
		adHelper.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		playHelper.onDestroy();
		adHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AdHelper gets no activity results here.
		playHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The superclass handles the press only when AdHelper returns false;
		// backSwitchesTheQuitView shows a press that AdHelper consumes, leaving the activity open.
		if (!adHelper.onBackPressed())
			super.onBackPressed();
	}

	@Override
	public void onHide() {
		// This and the five callbacks below go unchanged to PlayHelper alone.
		playHelper.onHide();
	}

	@Override
	public void onShow() {
		playHelper.onShow();
	}

	@Override
	public void onVideoStarted() {
		playHelper.onVideoStarted();
	}

	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
		playHelper.onVideoCompleted(itemKey, skipped);
	}

	@Override
	public void onFetchCompleted() {
		playHelper.onFetchCompleted();
	}

	@Override
	public void onFetchFailed() {
		playHelper.onFetchFailed();
	}
}
