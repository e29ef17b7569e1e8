package ralrarex.android.plugin.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.kzowbj.AqYZsvBGRPQ;

    /**
     * Connection listener tied to one BillingChecker; this$0 is final, set once in the constructor
     * and never reassigned.
     */
    class BillingChecker$1 implements BillingClientStateListener {
    final BillingChecker this$0;

    static {
        AqYZsvBGRPQ.classesab0(159);
    }

    BillingChecker$1(BillingChecker checker) {
        this$0 = checker;
    }

    // サービス接続
    @Override
    public native void onBillingSetupFinished(BillingResult billingResult);
    // サービス切断
    @Override
    public native void onBillingServiceDisconnected();
}
