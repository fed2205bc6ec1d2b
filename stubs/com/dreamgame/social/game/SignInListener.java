// Stand-in for the sign-in plugin's listener.
package com.dreamgame.social.game;

public interface SignInListener {
	void onSignInFailed();

	void onSignInSucceeded();
}
