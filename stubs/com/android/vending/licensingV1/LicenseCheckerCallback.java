package com.android.vending.licensingV1;

/** Stand-in for the licensing library's callback. */
public interface LicenseCheckerCallback {
	enum ApplicationErrorCode {} // the refusing service raises none

	void allow();
	void dontAllow();
	void applicationError(ApplicationErrorCode applicationErrorCode);
	void setResponseCode(int responseCode);
}
