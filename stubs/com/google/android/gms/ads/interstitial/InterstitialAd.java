package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the ad service: an ad loads for a non-empty ad unit id; a shown ad opens, then the player closes it. */
public class InterstitialAd {
	public interface LoadCallback {
		void onAdLoaded(InterstitialAd ad); // null when none loads
	}

	/**
	 * Answers at once and signals failure with null; the library loads asynchronously and reports
	 * failure through a separate callback.
	 */
	public static void load(Context context, String adUnitId, LoadCallback callback) {
		callback.onAdLoaded(adUnitId == null || adUnitId.isEmpty() ? null : new InterstitialAd());
	}

	public void show(Activity activity, Runnable onShown, Runnable onDismissed) {
		onShown.run();
		onDismissed.run();
	}
}
