/*
 * Handles the query from purchaseCheck: the returned purchases replace the checker's owned list,
 * which googlePassItemCheck searches, and each one is passed on for acknowledgement.
 */
package ralrarex.android.plugin.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.kzowbj.AqYZsvBGRPQ;

import java.util.List;

    class BillingChecker$4 implements PurchasesResponseListener {
    final BillingChecker this$0;

    static {
        AqYZsvBGRPQ.classesab0(160);
    }

    BillingChecker$4(BillingChecker checker) {
        this$0 = checker;
    }

    // 消費されていないストアの商品を取得
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        BillingChecker.access$702(this$0, list);
        BillingChecker.access$802(this$0, BillingChecker.STATE_CALLEDQUERY);
        // handlePurchase filters the list, so only completed, unacknowledged purchases reach
        // acknowledgePurchase.
        for (Purchase purchase : list) this$0.handlePurchase(purchase);
    }
}
