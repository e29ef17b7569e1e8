package com.android.billingclient.api;

/** Billing library stand-in. */
public interface AcknowledgePurchaseResponseListener {
	void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
