package ralrarex.android.plugin.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.kzowbj.AqYZsvBGRPQ;

import java.util.List;

    /**
     * Product details callback tied to one BillingChecker, held in the final this$0 that the
     * constructor sets.
     */
    class BillingChecker$2 implements ProductDetailsResponseListener {
    final BillingChecker this$0;

    static {
        AqYZsvBGRPQ.classesab0(158);
    }

    BillingChecker$2(BillingChecker checker) {
        this$0 = checker;
    }

    @Override
    public native void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list);
}
