/*
 * Drives Google Play billing from Unity. playConnect opens the client, and asynchronous queries
 * then fill fields that the game reads by polling int getters. Query results and purchase updates
 * feed a shared owned-purchase list, and each completed purchase that is not yet acknowledged is
 * acknowledged through handlePurchase. The test flow looks up GOOGLEPASS_SKU once, caches it and
 * then opens the purchase screen. playConnect must run before any method that uses billingClient.
 */
package ralrarex.android.plugin.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.kzowbj.AqYZsvBGRPQ;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingChecker implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private String TAG = "BillingChecker";
    /**
     * Decimal text of the last failing response code; it stays null until a failure, and a later
     * success does not clear it.
     */
    private String msErrorCode;

    private List<Purchase> purchaseList_;
    private ProductDetails productDetails_;
    private int mnTestState = STATE_SKU_TEST;

    /**
     * Reads 0 until setup finishes, which matches neither RESULT_CONNECT (1) nor RESULT_NOTCONNECT
     * (2).
     */
    private int mnConnectResult;
    /**
     * Defaults to 0, the same value as RESULT_GOOGLEPASS, so it means nothing until
     * getQueryStateOffline returns STATE_CALLEDQUERY.
     */
    private int mnGooglePassItem;
    private int mnQueryState;
    private int mnQueryStateOffline;
    private int mnConnectState;

    /**
     * Values overlap across groups; for example, RESULT_CONNECT and RESULT_QUERY_GOOGLEPASS are
     * both 1, so each getter's result must be compared only with the constants of its own group.
     */
    public static final int RESULT_GOOGLEPASS = 0;
    public static final int RESULT_CONNECT = 1;
    public static final int RESULT_QUERY_GOOGLEPASS = 1;
    public static final int RESULT_NOT_GOOGLEPASS = -1;
    public static final int RESULT_NOTCONNECT = 2;
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_OFFLINE = 2;
    public static final int STATE_CALLQUERY = 0;
    public static final int STATE_CALLEDQUERY = 1;
    public static final int STATE_SKU_TEST = 0;
    public static final int STATE_SKU_TESTEND = 1;

    public static final String GOOGLEPASS_SKU = "googlepass_on_case0";

    private BillingClient billingClient;

    static {
        AqYZsvBGRPQ.classesab0(284);
    }

    // Field accessors used by the listener classes
    static String access$000(BillingChecker checker) {
        return checker.TAG;
    }

    static int access$102(BillingChecker checker, int mnConnectState) {
        checker.mnConnectState = mnConnectState;
        return mnConnectState;
    }

    static int access$202(BillingChecker checker, int mnConnectResult) {
        checker.mnConnectResult = mnConnectResult;
        return mnConnectResult;
    }

    static ProductDetails access$302(BillingChecker checker, ProductDetails productDetails_) {
        checker.productDetails_ = productDetails_;
        return productDetails_;
    }

    static int access$402(BillingChecker checker, int mnTestState) {
        checker.mnTestState = mnTestState;
        return mnTestState;
    }

    static int access$502(BillingChecker checker, int mnGooglePassItem) {
        checker.mnGooglePassItem = mnGooglePassItem;
        return mnGooglePassItem;
    }

    static int access$602(BillingChecker checker, int mnQueryStateOffline) {
        checker.mnQueryStateOffline = mnQueryStateOffline;
        return mnQueryStateOffline;
    }

    static List access$702(BillingChecker checker, List purchaseList_) {
        checker.purchaseList_ = purchaseList_;
        return purchaseList_;
    }

    static int access$802(BillingChecker checker, int mnQueryState) {
        checker.mnQueryState = mnQueryState;
        return mnQueryState;
    }

    /*
        リスナーのimplement
     */

    // 終了
    public void onDestroy() { billingClient.endConnection(); }
    // 支払いが完了した時のコールバック
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A null list is treated as a failure even with an OK code, and that code is recorded as
        // the error.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            msErrorCode = String.valueOf(billingResult.getResponseCode());
            return;
        }
        // new purchases join the owned list
        List<Purchase> owned = new ArrayList<>(list);
        // New purchases come first, then earlier ones; a purchase already held appears twice,
        // which owns tolerates because it stops at the first match.
        if (purchaseList_ != null) owned.addAll(purchaseList_);
        purchaseList_ = owned;
        for (Purchase purchase : list) handlePurchase(purchase);
    }
    // 支払いデータの承認確認
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) msErrorCode = String.valueOf(billingResult.getResponseCode());
    }

    public void playConnect() {
        mnConnectState = STATE_CONNECTING;
        // This checker is the purchase update listener, so completed purchases arrive in
        // onPurchasesUpdated.
        billingClient = new BillingClient(UnityPlayer.currentActivity, this);
        // getState reads STATE_CONNECTING until BillingChecker$1 reports the outcome.
        billingClient.startConnection(new BillingChecker$1(this));
    }

    public void testBillingFlow() {
        if (productDetails_ != null) {
            billingClient.launchBillingFlow(UnityPlayer.currentActivity, productDetails_);
            return;
        }
        mnTestState = STATE_SKU_TEST;
        // Returns at once; the lookup callback caches the product and calls this method again.
        getSkuList(); // $2 comes back here
    }

    // 処理結果の取得
    public int getTestState() { return mnTestState; }

    public int getQueryState() { return mnQueryState; }

    public int getQueryStateOffline() { return mnQueryStateOffline; }

    public int getConnectResult() { return mnConnectResult; }

    /**
     * Returns 1 (RESULT_QUERY_GOOGLEPASS) while no list exists, for example before purchaseCheck
     * completes, otherwise 0 if sItem is owned and -1 if not.
     */
    public int googlePassItemCheck(String sItem) { return purchaseList_ == null ? RESULT_QUERY_GOOGLEPASS : owns(purchaseList_, sItem); }
    public int getGooglePassItem() { return mnGooglePassItem; }

    public int getState() { return mnConnectState; }

    public String getErrorCode() { return msErrorCode; }

    // 内部関数
    public void purchaseCheck() { billingClient.queryPurchasesAsync(new BillingChecker$4(this)); }

    /**
     * Unlike purchaseCheck, this keeps no list and only sets getGooglePassItem and
     * getQueryStateOffline.
     */
    public void getPurchaseHistoryList() { billingClient.queryPurchasesAsync(new BillingChecker$3(this)); }

    public void getSkuList() { billingClient.queryProductDetailsAsync(Collections.singletonList(GOOGLEPASS_SKU), new BillingChecker$2(this)); }

    public void handlePurchase(Purchase purchase) {
        // The outcome returns to onAcknowledgePurchaseResponse.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) billingClient.acknowledgePurchase(purchase, this);
    }

    static int owns(List<Purchase> list, String sItem) {
        for (Purchase purchase : list) {
            // A pending purchase of the same product does not count as owned.
            if (purchase.getProductId().equals(sItem) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) return RESULT_GOOGLEPASS;
        }
        return RESULT_NOT_GOOGLEPASS;
    }
}
