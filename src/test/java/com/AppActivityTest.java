/*
 * Robolectric tests that build the real AppActivity and feed numbered game events to
 * PlayHelper.onGameEvent, with ShadowPlayHelper in place of the calls PlayHelper sends back, so
 * each answer is recorded as a string. Each test empties that shared list, sets up the activity
 * and idles the main looper, because the billing, sign-in and video stubs post their answers
 * there. Assertions then compare the recorded answers in order or look for a line in ShadowLog.
 * The ad tests call AdHelper directly and inspect views, dialogs and started intents.
 */
package com;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.dreamgame.billing.BillingPlugin;
import com.dreamgame.social.game.GamePlayer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayHelper.class)
public class AppActivityTest {
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void start() {
		// calls is static and shared by every test, so it is emptied before the activity is built.
		ShadowPlayHelper.calls.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// Runs what the stubs posted during setup, such as the billing connection and product
		// query answers.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The empty string is the event's text argument; idling after each event records any posted
	 * answer before the next step.
	 */
	private void game(int eventId, int value) {
		activity.playHelper.onGameEvent(eventId, "", value);
		shadowOf(getMainLooper()).idle();
	}

	private static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	@Test
	public void startAnswersBillingAndRunsTheLifecycle() {
		// The billing stub returns one product per code it is asked for, so the size in this line
		// is the number of codes queried.
		assertTrue(logged("GameIAPHelper", "onQueryFinished in init : arg0:true products sizi:4"));
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void signInSignOutAndNoPrompt() {
		// Four events give three recorded answers, so one of these events sends nothing back.
		game(10, 0);
		game(10, 0);
		game(11, 0);
		game(10, 1);
		assertEquals(List.of("onGameCall(0, 0, 0)", "onGameCall(0, 0, 0)", "onGameCall(0, 1, 0)"),
				ShadowPlayHelper.calls);
	}

	@Test
	public void withoutNetworkOnlyEventsFrom25Act() {
		// With no active network the social stub's isAvailable is false and its signIn posts
		// onSignInFailed; only one answer is recorded for the two events.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		game(10, 0);
		game(26, 0);
		assertEquals(List.of("onGameCall(-1, 1, 0)"), ShadowPlayHelper.calls);
	}

	@Test
	public void leaderboardsSignInFirstThenCarryScores() {
		game(12, 0);
		game(20, 150);
		// A second entry in the stub's own player list, whose score is never set, so it is
		// reported as null with isSelf 0, while the local player carries the 150 from event 20
		// with isSelf 1.
		activity.playHelper.mPlugin.getPlayerList().add(new GamePlayer("friend", "Friend"));
		game(16, 0);
		assertEquals(List.of("onGameCall(0, 0, 0)", "onGameCallLeaderBoard(Player, , 150, local-player, 1)",
				"onGameCallLeaderBoard(Friend, , null, friend, 0)"), ShadowPlayHelper.calls);
		game(12, 0);
		// submitScore stored 150 as text on the local player, and the stub's showAllLeaderboards
		// logs it from there.
		assertTrue(logged("SocialPlugin", "leaderboard: Player 150"));
	}

	@Test
	public void videoRewardsOnceThenIsUnavailable() {
		// The video stub turns ready through fetch(0) at init; show clears it and schedules the
		// next fetch 30 seconds ahead, which idle() never reaches because the clock is not
		// advanced.
		game(25, 0);
		game(26, 0);
		game(25, 0);
		assertEquals(List.of("onGameCall(1, 1, 1)", "onGameCall(-1, 0, 0)", "onGameCall(1, 0, 1)"),
				ShadowPlayHelper.calls);
	}

	@Test
	public void levelAnalytics() {
		game(30, 4);
		// The analytics stub logs the attributes map and the event value, here 0, with the level 4
		// inside the map.
		assertTrue(logged("MobclickAgent", "LevelCount {Regular=4} value=0"));
	}

	@Test
	public void purchasesAnswerUnpaidAndPaid() throws Exception {
		// The billing stub's paid flag is still false, so this purchase is answered as not paid.
		game(35, 0);
		assertTrue(logged("MobclickAgent", "PayKick {Pay1=0} value=0"));
		// The stub answers every purchase as unpaid unless this private flag is set, so reflection
		// sets it on the helper's own instance.
		Field paid = BillingPlugin.class.getDeclaredField("paid");
		paid.setAccessible(true);
		paid.setBoolean(activity.playHelper.mBillingPlugin, true);
		game(38, 0);
		assertEquals(List.of("onGameCall(2, 0, 0)", "onGameCall(2, 1, 0)"), ShadowPlayHelper.calls);
		assertTrue(logged("MobclickAgent", "PayTotal {PaySuccess=4} value=10"));
		// With no billing plugin, events 35 and 37 still get an answer, each (2, 0, 0).
		activity.playHelper.mBillingPlugin = null;
		game(35, 0);
		game(37, 0);
		assertEquals(List.of("onGameCall(2, 0, 0)", "onGameCall(2, 1, 0)", "onGameCall(2, 0, 0)", "onGameCall(2, 0, 0)"),
				ShadowPlayHelper.calls);
	}

	@Test
	public void bannerAndInterstitials() {
		// Ad event 12 shows the banner, which the ad stub adds as the first child of the content
		// view; event 13 hides it.
		activity.adHelper.onAdEvent(12);
		View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.adHelper.onAdEvent(13);
		assertEquals(View.GONE, banner.getVisibility());
		activity.adHelper.onAdControlEvent(2);
		activity.adHelper.onAdControlEvent(3);
		assertEquals(View.GONE, banner.getVisibility());
		// Between them these two events open the two placeholder dialogs counted below.
		activity.adHelper.onAdEvent(0);
		activity.adHelper.onAdEvent(2);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rateAndShare() {
		activity.adHelper.onAdEvent(11);
		// rate opens the store page of the app's own package.
		assertEquals("market://details?id=com.dreamgame.fruitsflow",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.adHelper.onAdEvent(10);
		// share wraps the send intent in a chooser, so the text is read from the chooser's
		// EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Puzzle Game", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backSwitchesTheQuitView() {
		// The ad stub consumes the press and shows its quit dialog, so the activity keeps running.
		activity.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		// Event 5 toggles the same dialog closed through runOnUiThread, which is why the looper is
		// idled before the check.
		activity.adHelper.onAdEvent(5);
		shadowOf(getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
