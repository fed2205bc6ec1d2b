// Stand-in for the ad network plugin: a plain placeholder banner and dialogs in place of ads, the
// store page for rating and the system chooser for sharing. No ad network is reached.
package com.dreamgame.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a placeholder banner and dialogs on the given activity and logs each call. The constructor
 * ignores both show flags. The banner view is built once and afterwards only shown or hidden. A
 * back press always toggles the quit dialog and reports it handled. The lifecycle methods do
 * nothing.
 */
public class AdPlugin {
	private final Activity activity;
	private TextView banner;
	private AlertDialog quitView;

	public AdPlugin(Activity activity, boolean showBanner, boolean showInterstitial) {
		this.activity = activity;
	}

	public void showBanner() {
		Log.i("AdPlugin", "banner shown");
		if (banner == null) {
			banner = new TextView(activity);
			banner.setText("Ad");
			banner.setGravity(Gravity.CENTER);
			banner.setTextColor(Color.WHITE);
			banner.setBackgroundColor(Color.rgb(0, 70, 140));
			activity.addContentView(banner, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
		}
		banner.setVisibility(View.VISIBLE);
	}

	public void hideBanner() {
		Log.i("AdPlugin", "banner hidden");
		if (banner != null)
			banner.setVisibility(View.GONE);
	}

	public void showInterstitial() {
		Log.i("AdPlugin", "interstitial shown");
		new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton("Close", null).show();
	}

	public void showSplashInterstitial() {
		showInterstitial();
	}

	public void switchQuitViewInUIThread() {
		activity.runOnUiThread(this::switchQuitView);
	}

	private void switchQuitView() {
		if (quitView != null && quitView.isShowing()) {
			Log.i("AdPlugin", "quit view closed");
			quitView.dismiss();
			return;
		}
		Log.i("AdPlugin", "quit view shown");
		quitView = new AlertDialog.Builder(activity).setMessage("Quit?")
				.setPositiveButton("Quit", (dialog, which) -> activity.finish())
				.setNegativeButton("Cancel", null).show();
	}

	public boolean onBackPressed() {
		switchQuitView();
		return true;
	}

	public void rate() {
		Log.i("AdPlugin", "rate");
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	public void share(String text) {
		Log.i("AdPlugin", "share " + text);
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
