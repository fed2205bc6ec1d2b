/*
 * Robolectric shadow for PlayHelper's static onGameCall and onGameCallLeaderBoard: each one turns
 * its arguments into one string, prints it and appends it to the static calls list. Nothing here
 * clears that list, so each test has to empty it first.
 */
package com;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's native side of PlayHelper: prints each call it gets and keeps it. */
@Implements(PlayHelper.class)
public class ShadowPlayHelper {
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void onGameCall(int eventid, int key, int value) {
		record("onGameCall(" + eventid + ", " + key + ", " + value + ")");
	}

	@Implementation
	protected static void onGameCallLeaderBoard(String name, String iconUrl, String score, String playerId, int isSelf) {
		record("onGameCallLeaderBoard(" + name + ", " + iconUrl + ", " + score + ", " + playerId + ", " + isSelf + ")");
	}

	private static void record(String call) {
		System.out.println("native " + call);
		calls.add(call);
	}
}
