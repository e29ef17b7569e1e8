/*
 * Loads an interstitial ad on Unity's current activity and exposes its progress as an int state
 * that callers poll before showing it.
 */
package ralrarex.android.plugin.gmsV2;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.kzowbj.AqYZsvBGRPQ;
import com.unity3d.player.UnityPlayer;

import ralrarex.android.plugin.gms.api.IInterstitial;

/**
 * Interstitial ad implementation.
 */
public class Interstitial implements IInterstitial {
    static {
        AqYZsvBGRPQ.classesab0(100);
    }

    private InterstitialAd interstitialAd;
    private int state = STATE_LOADING;

    public static Interstitial startInterstitialAd(String adUnitId) {
        Interstitial interstitial = new Interstitial();
        // Loading finishes later, so the returned object starts at STATE_LOADING; a null ad sets
        // STATE_FAILED.
        InterstitialAd.load(UnityPlayer.currentActivity, adUnitId, ad -> {
            interstitial.interstitialAd = ad;
            interstitial.state = ad == null ? STATE_FAILED : STATE_LOADED;
        });
        return interstitial;
    }
    // Shows interstitial ad
    @Override
    public void show() {
        // Only a loaded ad is shown; once the callbacks move the state to STATE_SHOWN or
        // STATE_CLOSED, later calls do nothing.
        if (state == STATE_LOADED) interstitialAd.show(UnityPlayer.currentActivity, () -> state = STATE_SHOWN, () -> state = STATE_CLOSED);
    }
    @Override
    public int getState() { return state; }
}
