package com.android.billingclient.api;

/** Billing library stand-in. */
public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);
	void onBillingServiceDisconnected();
}
