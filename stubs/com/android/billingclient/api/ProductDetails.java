package com.android.billingclient.api;

/** Stand-in for the billing library's product details. */
public class ProductDetails {
	final String productId;

	ProductDetails(String productId) { this.productId = productId; }
}
