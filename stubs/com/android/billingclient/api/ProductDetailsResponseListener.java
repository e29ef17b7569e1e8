package com.android.billingclient.api;

import java.util.List;

/** Billing library stand-in. */
public interface ProductDetailsResponseListener {
	void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list);
}
