package com.android.billingclient.api;

import java.util.List;

/** Billing library stand-in. */
public interface PurchasesResponseListener {
	void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list);
}
