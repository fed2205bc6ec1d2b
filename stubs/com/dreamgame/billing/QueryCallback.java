// Stand-in for the billing plugin's product query callback.
package com.dreamgame.billing;

import com.dreamgame.billing.util.SkuDetails;

import java.util.Map;

public interface QueryCallback {
	void onQueryFinished(boolean ok, Map<String, SkuDetails> products);
}
