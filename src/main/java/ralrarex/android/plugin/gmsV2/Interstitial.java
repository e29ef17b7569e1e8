package ralrarex.android.plugin.gmsV2;

import com.kzowbj.AqYZsvBGRPQ;

import ralrarex.android.plugin.gms.api.IInterstitial;

/**
 * Interstitial ad implementation.
 */
public class Interstitial implements IInterstitial {
    static {
        // Runs once at class initialization, before startInterstitialAd or any instance method is
        // used.
        AqYZsvBGRPQ.classesab0(100);
    }

    public static native Interstitial startInterstitialAd(String adUnitId);
    // Shows interstitial ad
    @Override
    public native void show();
    @Override
    public native int getState();
}
