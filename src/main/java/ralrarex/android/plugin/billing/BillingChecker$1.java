/*
 * Receives the outcome of the billing connection that playConnect starts, and writes it into the
 * owning checker through its static setters so that getState and getConnectResult report it. A
 * later disconnect only moves the connection state back to offline.
 */
package ralrarex.android.plugin.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.kzowbj.AqYZsvBGRPQ;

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
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only the OK code counts as connected; any other code gives STATE_OFFLINE (2) and
        // RESULT_NOTCONNECT (2).
        boolean connected = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        Log.d(BillingChecker.access$000(this$0), "billing setup " + billingResult.getResponseCode());
        BillingChecker.access$102(this$0, connected ? BillingChecker.STATE_CONNECTED : BillingChecker.STATE_OFFLINE);
        BillingChecker.access$202(this$0, connected ? BillingChecker.RESULT_CONNECT : BillingChecker.RESULT_NOTCONNECT);
    }
    // サービス切断
    @Override
    public void onBillingServiceDisconnected() { BillingChecker.access$102(this$0, BillingChecker.STATE_OFFLINE); }
}
