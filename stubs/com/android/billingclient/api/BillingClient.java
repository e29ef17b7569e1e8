package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Play Store: it connects, owns nothing, knows each product, and a purchase ends USER_CANCELED. */
public class BillingClient {
	public interface BillingResponseCode { int OK = 0, USER_CANCELED = 1; }
	private static final BillingResult OK = new BillingResult(BillingResponseCode.OK);
	private final PurchasesUpdatedListener listener;
	/**
	 * The library builds clients through newBuilder and answers asynchronously; this stub takes
	 * the listener directly and answers every call at once.
	 */
	public BillingClient(Context context, PurchasesUpdatedListener listener) { this.listener = listener; }

	public void startConnection(BillingClientStateListener stateListener) { stateListener.onBillingSetupFinished(OK); }
	public void endConnection() {}

	public void queryPurchasesAsync(PurchasesResponseListener responseListener) {
		responseListener.onQueryPurchasesResponse(OK, new ArrayList<>());
	}

	public void queryProductDetailsAsync(List<String> productIds, ProductDetailsResponseListener responseListener) {
		List<ProductDetails> list = new ArrayList<>();
		for (String productId : productIds) {
			list.add(new ProductDetails(productId));
		}
		responseListener.onProductDetailsResponse(OK, list);
	}

	public void launchBillingFlow(Activity activity, ProductDetails productDetails) {
		listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
	}

	public void acknowledgePurchase(Purchase purchase, AcknowledgePurchaseResponseListener responseListener) {
		purchase.acknowledged = true;
		responseListener.onAcknowledgePurchaseResponse(OK);
	}
}
