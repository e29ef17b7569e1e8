package com.android.billingclient.api;

/** Stand-in for the billing library's purchase; the store acknowledges it. */
public class Purchase {
	public interface PurchaseState { int PURCHASED = 1, PENDING = 2; }
	private final String productId;
	private final int purchaseState;
	/**
	 * Set by the stub's acknowledgePurchase; the library's Purchase reads this from its JSON
	 * instead.
	 */
	boolean acknowledged;

	public Purchase(String productId, int purchaseState) {
		this.productId = productId;
		this.purchaseState = purchaseState;
	}
	public String getProductId() { return productId; }

	public int getPurchaseState() { return purchaseState; }
	public boolean isAcknowledged() { return acknowledged; }
}
