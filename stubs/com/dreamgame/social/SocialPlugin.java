// Stand-in for the game-services sign-in plugin: signs in one local player and keeps the
// leaderboard entries in memory; no service is reached. Answers are posted to the main looper.
package com.dreamgame.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dreamgame.social.game.GamePlayer;
import com.dreamgame.social.game.SignInListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in succeeds only while a network is connected, and then makes the single local player
 * current. Scores are stored on the current player's entry. The constructor ignores the client
 * count and the debug flag, and the lifecycle hooks do nothing.
 */
public class SocialPlugin {
	private final Activity activity;
	private final SignInListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GamePlayer localPlayer = new GamePlayer("local-player", "Player");
	private final List<GamePlayer> players = new ArrayList<>(List.of(localPlayer));
	private GamePlayer current;

	public SocialPlugin(Activity activity, int clients, SignInListener listener, boolean debug) {
		this.activity = activity;
		this.listener = listener;
	}

	public boolean isAvailable() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void signIn() {
		if (!isAvailable()) {
			handler.post(listener::onSignInFailed);
			return;
		}
		current = localPlayer;
		handler.post(listener::onSignInSucceeded);
	}

	public boolean isSinedIn() {
		return current != null;
	}

	public void signOut() {
		current = null;
	}

	public GamePlayer getCurrentPlayer() {
		return current;
	}

	/** The leaderboard entries, the local player's among them. */
	public List<GamePlayer> getPlayerList() {
		return players;
	}

	public void submitScore(String leaderboardId, int value) {
		current.score = String.valueOf(value);
	}

	public void showAllLeaderboards() {
		for (GamePlayer player : players)
			Log.i("SocialPlugin", "leaderboard: " + player.getNickName() + " " + player.score);
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
