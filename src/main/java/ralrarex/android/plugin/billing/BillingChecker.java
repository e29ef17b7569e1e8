package ralrarex.android.plugin.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.kzowbj.AqYZsvBGRPQ;

import java.util.List;

/**
 * Purchase updates and acknowledgement results from the Play Billing library arrive here as
 * listener callbacks.
 */
public class BillingChecker implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private String TAG = "BillingChecker";
    private String msErrorCode;

    private List<Purchase> purchaseList_;
    private ProductDetails productDetails_;
    /**
     * Starts at STATE_SKU_TEST; the other int fields start at 0, which is also STATE_CONNECTING,
     * STATE_CALLQUERY and RESULT_GOOGLEPASS.
     */
    private int mnTestState = STATE_SKU_TEST;

    private int mnConnectResult;
    private int mnGooglePassItem;
    private int mnQueryState;
    private int mnQueryStateOffline;
    private int mnConnectState;

    /**
     * Values overlap across groups: RESULT_CONNECT and RESULT_QUERY_GOOGLEPASS are both 1, and
     * STATE_CONNECTING, STATE_CALLQUERY and STATE_SKU_TEST are all 0, so compare a field only with
     * constants of its own group.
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
        // Runs once when the class is first initialized, before any native method here can be
        // called.
        AqYZsvBGRPQ.classesab0(284);
    }

    // Field accessors used by the listener classes
    static String access$000(BillingChecker checker) {
        return checker.TAG;
    }

    /**
     * Each setter returns the value it stored, so an assignment can be used as an expression.
     */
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

    /**
     * Raw List, so the element type is not checked on assignment.
     */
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
    public native void onDestroy();
    // 支払いが完了した時のコールバック
    @Override
    public native void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);
    // 支払いデータの承認確認
    @Override
    public native void onAcknowledgePurchaseResponse(BillingResult billingResult);

    public native void playConnect();

    public native void testBillingFlow();

    // 処理結果の取得
    public native int getTestState();

    public native int getQueryState();

    public native int getQueryStateOffline();

    public native int getConnectResult();

    public native int googlePassItemCheck(String sItem);
    public native int getGooglePassItem();

    public native int getState();

    public native String getErrorCode();

    // 内部関数
    public native void purchaseCheck();

    public native void getPurchaseHistoryList();

    public native void getSkuList();

    public native void handlePurchase(Purchase purchase);
}
