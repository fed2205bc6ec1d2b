// Stand-in for the Umeng analytics SDK: logs each event instead of sending it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
		Log.i("MobclickAgent", eventId + " " + attributes + " value=" + value);
	}
}
