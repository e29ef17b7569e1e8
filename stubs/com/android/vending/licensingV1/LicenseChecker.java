package com.android.vending.licensingV1;

import android.content.Context;

/** Stand-in for the licensing library and the licence service: it always refuses, whatever the key. */
public class LicenseChecker {
	public LicenseChecker(Context context, StrictPolicy policy, String encodedPublicKey) {}

	/**
	 * Answers at once, with no service call, unlike the library's asynchronous check.
	 */
	public void checkAccess(LicenseCheckerCallback callback) {
		callback.setResponseCode(1); // NOT_LICENSED
		callback.dontAllow();
	}
	public void onDestroy() {}
}
