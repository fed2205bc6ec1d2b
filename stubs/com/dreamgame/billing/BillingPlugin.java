// Stand-in for the in-app billing plugin: the store connects and knows every product asked for,
// but no purchase is paid. Answers are posted to the main looper, as the store's come later.
package com.dreamgame.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dreamgame.billing.util.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class BillingPlugin {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean paid = false;

	public BillingPlugin(Activity activity, String licenseKey, BillingCallback callback) {
		handler.post(() -> callback.onBilling(true, "connected"));
	}

	public void queryAllItemsAsync(String[] codes, QueryCallback callback) {
		Map<String, SkuDetails> products = new HashMap<>();
		for (String code : codes)
			products.put(code, new SkuDetails(code));
		handler.post(() -> callback.onQueryFinished(true, products));
	}

	public void launchPurchaseFlow(String code, BillingCallback callback) {
		boolean ok = paid;
		handler.post(() -> callback.onBilling(ok, code + (ok ? " paid" : " not paid")));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}
}
