/*
 * Handles the query from getPurchaseHistoryList by reducing the returned purchases to one
 * ownership flag for GOOGLEPASS_SKU and marking the offline query done, without keeping the list.
 */
package ralrarex.android.plugin.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.kzowbj.AqYZsvBGRPQ;

import java.util.List;

    class BillingChecker$3 implements PurchasesResponseListener {
    final BillingChecker this$0;

    static {
        AqYZsvBGRPQ.classesab0(162);
    }

    BillingChecker$3(BillingChecker checker) {
        this$0 = checker;
    }

    // 消費されていないストアの商品を取得
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Stores 0 (RESULT_GOOGLEPASS) when a PURCHASED entry matches the SKU, otherwise -1.
        BillingChecker.access$502(this$0, BillingChecker.owns(list, BillingChecker.GOOGLEPASS_SKU));
        BillingChecker.access$602(this$0, BillingChecker.STATE_CALLEDQUERY);
    }
}
