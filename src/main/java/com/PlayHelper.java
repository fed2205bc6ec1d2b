/*
 * Connects the cocos2d-x game to player sign-in, leaderboards, rewarded video, in-app purchases
 * and analytics. The game calls onGameEvent with an event id and a value, and results go back
 * through the static native onGameCall(eventid, key, value) or onGameCallLeaderBoard. The replies
 * use eventid 0 for sign-in, 1 for video, 2 for purchases and -1 for video availability. The
 * constructor starts the ad, billing and social plugins. The sign-in listener caches the current
 * player and player list that the leaderboard event later reads. The owning activity must forward
 * its lifecycle calls and onActivityResult here.
 */
package com;

import android.content.Intent;
import android.util.Log;

import com.dreamgame.billing.BillingCallback;
import com.dreamgame.billing.BillingPlugin;
import com.dreamgame.billing.QueryCallback;
import com.dreamgame.billing.util.SkuDetails;
import com.dreamgame.fruitsflow.R;
import com.dreamgame.social.SocialPlugin;
import com.dreamgame.social.game.GamePlayer;
import com.dreamgame.social.game.SignInListener;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PlayHelper {
	
	protected Cocos2dxActivity mainAct;
	protected SocialPlugin mPlugin;
	protected BillingPlugin mBillingPlugin;
	protected GamePlayer mplayer = null;
	protected List<GamePlayer> mPlayerList;

	public PlayHelper(Cocos2dxActivity activity){
		mainAct = activity;
		
		// The activity is cast to IUnityAdsListener, so any activity passed in must implement it
		// or construction throws ClassCastException.
		UnityAds.init(mainAct, "YOUR_UNITY_ADS_GAME_ID", (IUnityAdsListener) mainAct);
		
		// Billing is created before the social plugin, and mBillingPlugin must exist before
		// onDestroy or onActivityResult runs.
		InitBillData();
		
		mPlugin = new SocialPlugin(activity, 0,new SignInListener(){

			@Override
			public void onSignInFailed() {
				// A failed sign-in is reported as onGameCall(0, 1, 0).
				PlayHelper.onGameCall(0, 1, 0);
			}

			@Override
			public void onSignInSucceeded() {
				// These are captured only here, so event 16 sees the list as it was at the last
				// successful sign-in.
				mplayer = mPlugin.getCurrentPlayer();
				mPlayerList = mPlugin.getPlayerList();
				PlayHelper.onGameCall(0, 0, 0);
			}
			
		},false);
	}
	
	public void onGameEvent(int eventId, final String key, int value) {
		Log.e("PlayHelper", "onGameEvent eid:" + eventId + " key:" + key
				+ " val:" + value);
		// Ids below 25 are social events and are dropped without any callback while the plugin is
		// unavailable. For example, event 20 returns here and no score is submitted. Ids 25 and up
		// always run.
		if(eventId < 25 && !mPlugin.isAvailable()){
			//当不是本地事件，但是刚好没联网就不做处理
			return;
		}else{
		
		switch (eventId) {
		
		// When not signed in, value 0 starts interactive sign-in and the result arrives later
		// through the listener. Any other value reports failure at once, and an existing session
		// reports success immediately.
		case 10:
			if (!mPlugin.isSinedIn()) {
				if(value==0)
					mPlugin.signIn();
			 else{
					onGameCall(0, 1, 0);
			}
			} else {
				onGameCall(0, 0, 0);

			}
			break;
		case 13:
			mPlugin.isSinedIn();
			break;
		// When not signed in, this starts sign-in instead of showing the board, and the board is
		// not opened afterwards.
		case 12:
			if (mPlugin.isSinedIn()) {
				mPlugin.showAllLeaderboards();
			} else {
				mPlugin.signIn();
			}
			break;
	
		case 11:
			if (mPlugin.isSinedIn())
				mPlugin.signOut();
			break;
		// Events 20 to 24 each submit value to a different leaderboard whose id comes from a
		// string resource. They do nothing when not signed in.
		case 20:
			if (mPlugin.isSinedIn())
				mPlugin.submitScore(mainAct.getString(R.string.leaderboard_ruglar_orchard_stars),
						value);
			break;
		case 21:
			if (mPlugin.isSinedIn())
				mPlugin.submitScore(mainAct.getString(R.string.leaderboard_block_orchard_stars), value);
			break;
		case 22:
			if (mPlugin.isSinedIn())
				mPlugin.submitScore(mainAct.getString(R.string.leaderboard_bridge_orchard_stars), value);
			break;
		case 23:
			if (mPlugin.isSinedIn())
				mPlugin.submitScore(mainAct.getString(R.string.leaderboard_door_orchard_stars), value);
			break;
		case 24:
			if (mPlugin.isSinedIn())
				mPlugin.submitScore(mainAct.getString(R.string.leaderboard_mix_orchard_stars), value);
			break;
		// Sends each cached player to the game, one call per entry, with isSelf 1 for the entry
		// whose id equals the signed-in player's id and 0 otherwise.
		case 16:
			if(mPlugin.isSinedIn()){
				if(mPlayerList != null){
					for(int i=0;i<mPlayerList.size();i++){
						Log.e("name = ", mPlayerList.get(i).getNickName());
						if(mPlayerList.get(i).iconUri != null)
							Log.e("iconurl = ", mPlayerList.get(i).iconUri);
						if(mPlayerList.get(i).score != null)
							Log.e("score = ", mPlayerList.get(i).score);
						
						String name = mPlayerList.get(i).getNickName();
						String iconUrl = mPlayerList.get(i).iconUri;
						String score = mPlayerList.get(i).score;
						// A null icon becomes an empty string before it is passed on, while a null
						// score is passed through as is.
						if(iconUrl == null)
							iconUrl = "";
						Log.e("player id = ", mplayer.id);
						Log.e("glist id = ", mPlayerList.get(i).id);
						
						if(mPlayerList.get(i).id.equals(mplayer.id)){
							Log.e("this ", "is my self");
							onGameCallLeaderBoard(name,iconUrl,score,mPlayerList.get(i).id,1);
						}
						else{
							Log.e("this not", "is my self");
							onGameCallLeaderBoard(name,iconUrl,score,mPlayerList.get(i).id,0);
						}
					}
				}
			}
			break;
		// When a video can play, the completion result comes later through onVideoCompleted.
		// Otherwise the game gets onGameCall(1, 0, 1) right away.
		case 25:
			if(UnityAds.canShow()){
				UnityAds.show();
			}else{
				onGameCall(1, 0, 1);
			}
			break;
		// Only reports availability, as key 1 when a video can show and 0 when it cannot. Nothing
		// is played.
		case 26:
			if(UnityAds.canShow()){
				onGameCall(-1, 1, 0);
			}else{
				onGameCall(-1, 0, 0);
			}
			break;
		// Events 30 to 32 log the level value under one event name, with the map key naming the
		// mode and a numeric value of 0.
		case 30: {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Regular",""+value);
			MobclickAgent.onEventValue(mainAct,"LevelCount",map, 0);
		}
			break;
		case 31: {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Block",""+value);
			MobclickAgent.onEventValue(mainAct,"LevelCount",map, 0);
		}
			break;
		case 32: {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Bridge",""+value);
			MobclickAgent.onEventValue(mainAct,"LevelCount",map, 0);
		}
			break;
		case 35:
		{
			// Events 35 to 38 select product index 0 to 3 in strPayCode. The static m_iOPerate
			// holds the last index chosen.
			m_iOPerate = 0;
			Log.e("GameIAPHelper", "m_iOPerate:" + m_iOPerate);

			try {
				mBillingPlugin.launchPurchaseFlow(strPayCode[m_iOPerate], new BillingCallback() {
					@Override
					public void onBilling(boolean paid, String message) {
						mIsRequest = false;
						Log.e("GameIAPHelper", "onBilling arg0:" + paid + " string:" + message);
						if (paid) {
							// Success is reported as onGameCall(2, 1, 0) and failure as (2, 0, 0).
							// The two analytics events are sent only when the purchase is paid.
							onGameCall(2, 1, 0);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Pay1","1");
							MobclickAgent.onEventValue(mainAct,"PayKick",map, 0);

							HashMap<String, String> map1 = new HashMap<String, String>();
							map1.put("PaySuccess","1");
							// The four purchase events record PayTotal with numeric values 1, 2, 5
							// and 10 respectively.
							MobclickAgent.onEventValue(mainAct,"PayTotal",map1, 1);
						} else {
							onGameCall(2, 0, 0);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Pay1","0");
							MobclickAgent.onEventValue(mainAct,"PayKick",map, 0);
						}
					}
				});
			}
			catch (Exception e)
			{
				// An exception while starting the flow is reported to the game as a failed
				// purchase, the same as an unpaid callback.
				onGameCall(2, 0, 0);
			}
		}
			break;

		// Same flow as event 35 with index 1, tagged Pay2.
		case 36:
			m_iOPerate = 1;

			try {
				mBillingPlugin.launchPurchaseFlow(strPayCode[m_iOPerate], new BillingCallback() {
					@Override
					public void onBilling(boolean paid, String message) {
						mIsRequest = false;

						if (paid) {
							onGameCall(2, 1, 0);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Pay2","1");
							MobclickAgent.onEventValue(mainAct,"PayKick",map, 0);

							HashMap<String, String> map1 = new HashMap<String, String>();
							map1.put("PaySuccess","2");
							MobclickAgent.onEventValue(mainAct,"PayTotal",map1, 2);
						} else {
							onGameCall(2, 0, 0);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Pay2","0");
							MobclickAgent.onEventValue(mainAct,"PayKick",map, 0);
						}
					}
				});
			}
			catch (Exception e)
			{
				onGameCall(2, 0, 0);
			}

			break;

		// Same flow with index 2, tagged Pay3.
		case 37: {
			m_iOPerate = 2;

			try {
				mBillingPlugin.launchPurchaseFlow(strPayCode[m_iOPerate], new BillingCallback() {
					@Override
					public void onBilling(boolean paid, String message) {
						mIsRequest = false;

						if (paid) {
							onGameCall(2, 1, 0);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Pay3","1");
							MobclickAgent.onEventValue(mainAct,"PayKick",map, 0);

							HashMap<String, String> map1 = new HashMap<String, String>();
							map1.put("PaySuccess","3");
							MobclickAgent.onEventValue(mainAct,"PayTotal",map1, 5);
						} else {
							onGameCall(2, 0, 0);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Pay3","0");
							MobclickAgent.onEventValue(mainAct,"PayKick",map, 0);
						}
					}
				});
			}
			catch (Exception e)
			{
				onGameCall(2, 0, 0);
			}
		}
			break;

		// Same flow with index 3, tagged Pay4.
		case 38: {
			m_iOPerate = 3;

			try {
				mBillingPlugin.launchPurchaseFlow(strPayCode[m_iOPerate], new BillingCallback() {
					@Override
					public void onBilling(boolean paid, String message) {
						mIsRequest = false;

						if (paid) {
							onGameCall(2, 1, 0);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Pay4","1");
							MobclickAgent.onEventValue(mainAct,"PayKick",map, 0);

							HashMap<String, String> map1 = new HashMap<String, String>();
							map1.put("PaySuccess","4");
							MobclickAgent.onEventValue(mainAct,"PayTotal",map1, 10);
						} else {
							onGameCall(2, 0, 0);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Pay4","0");
							MobclickAgent.onEventValue(mainAct,"PayKick",map, 0);
						}
					}
				});
			}
			catch (Exception e)
			{
				onGameCall(2, 0, 0);
			}
		}
		break;

		}
		}
	}
	
	protected void showTipDialog(){
	
	}

    protected void onStart() {
    	mPlugin.onStart();
    }

    protected void onStop() {
    	mPlugin.onStop();
    }
    
    /**
     * Only the billing plugin receives the destroy call.
     */
    protected void onDestroy() {
    	mBillingPlugin.onDestroy();
    }

	public void onShow()
	{
		
	}

	public void onHide()
	{
		
	}
	public void onVideoStarted()
	{
		
	}
	/**
	 * Reports completion as onGameCall(1, 1, 1) for any itemKey and any skipped value.
	 */
	public void onVideoCompleted(String itemKey, boolean skipped)
	{
		onGameCall(1,1,1);
	}
	public void onFetchCompleted()
	{
		
	}
	public void onFetchFailed()
	{
		
	}
    
    /**
     * Every result goes to billing first, then to the social plugin.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	mBillingPlugin.onActivityResult(requestCode, resultCode, data);
    	mPlugin.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Set true while billing init or the product query is pending, and set false by their
	 * callbacks.
	 */
	private boolean mIsRequest = false;
	private boolean mIsInit = false;
	private String mBuyingProduct;
	private boolean mBuying = false;
	private int mBuyIndex = 0;
	/**
	 * Maps product codes to details. It stays null until the init query succeeds.
	 */
	private Map<String,SkuDetails> mProducts = null;
	/**
	 * Indexed by m_iOPerate in the purchase events, and all four codes are queried at init.
	 */
	public static String strPayCode[] = { "iap_gold_01", "iap_gold_02", "iap_gold_03"  ,"iap_gold_04"};
	public static int m_iOPerate = 0;

	/**
	 * On a successful init, details for all product codes are queried. mProducts stays null until
	 * that query succeeds, and a failed init leaves mIsInit false.
	 */
	public void InitBillData()
	{
		mProducts = null;
		// The flags are reset before the plugin exists, because its callback is what sets them
		// again.
		mIsRequest = true;
		mIsInit = false;
		Log.e("GameIAPHelper", "GameIAPHelper init ");
		// The license key is read from a string resource.
		mBillingPlugin = new BillingPlugin(mainAct, mainAct.getString(R.string.LICENSE_KEY), new BillingCallback() {
			@Override
			public void onBilling(boolean ret, String retMessage) {
				mIsRequest = false; 
				mIsInit = ret;
				
				Log.e("GameIAPHelper", "BillingPluginInit: ret:" + ret);
				if(ret)
				{
					// Marks the product query as pending. Its own callback clears the flag whether
					// the query succeeds or fails.
					mIsRequest = true;
					try {
						mBillingPlugin.queryAllItemsAsync(strPayCode, new QueryCallback(){
							@Override
							public void onQueryFinished(boolean success, Map products) {
								mIsRequest = false;
								if(success){
									Log.e("GameIAPHelper", "onQueryFinished in init : arg0:" + success + " products sizi:" + products.size());
									mProducts = products;
									Log.e("size = ", ""+products.size());
								}
							}
							
						});
					} catch (Exception e) {
						// A failure to start the query is only logged, so mProducts stays null.
						Log.e("GameIAPHelper", "queryAllItemsAsync error:" + e.toString());
					}
				}
			}
		});
	}
	
	/**
	 * Declared static so the anonymous listener and callback classes can report to the game
	 * without a PlayHelper reference.
	 */
	public static native void onGameCall(int eventid,int key,int value);
	public static native void onGameCallLeaderBoard(String name,String iconUrl,String score,String playerId,int isSelf);
}
