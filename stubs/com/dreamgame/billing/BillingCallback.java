// Stand-in for the billing plugin's callback: the result of init or of a purchase.
package com.dreamgame.billing;

public interface BillingCallback {
	void onBilling(boolean ok, String message);
}
