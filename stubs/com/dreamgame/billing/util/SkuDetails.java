// Stand-in for the billing plugin's product details: the product code alone.
package com.dreamgame.billing.util;

public class SkuDetails {
	public final String sku;

	public SkuDetails(String sku) {
		this.sku = sku;
	}
}
