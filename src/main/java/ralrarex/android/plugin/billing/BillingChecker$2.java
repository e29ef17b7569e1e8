/*
 * Completes the product lookup that testBillingFlow starts through getSkuList: it caches the first
 * product returned and calls testBillingFlow again.
 */
package ralrarex.android.plugin.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.kzowbj.AqYZsvBGRPQ;

import java.util.List;

    class BillingChecker$2 implements ProductDetailsResponseListener {
    final BillingChecker this$0;

    static {
        AqYZsvBGRPQ.classesab0(158);
    }

    BillingChecker$2(BillingChecker checker) {
        this$0 = checker;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // On a non-OK code or an empty list nothing is stored, so getTestState stays at
        // STATE_SKU_TEST (0).
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
            BillingChecker.access$302(this$0, list.get(0));
            BillingChecker.access$402(this$0, BillingChecker.STATE_SKU_TESTEND);
            // productDetails_ is now set, so this call takes the launch branch.
            this$0.testBillingFlow();
        }
    }
}
