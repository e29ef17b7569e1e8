/*
 * Runs a Play licensing check through the library checker, built with a strict policy and the
 * configured key, and keeps the outcome in fields that callers poll. doCheck sets the state to
 * checking and starts the check. The inner callback later writes the result, error name or
 * response code and flips the state to received. A caller should wait until getState() reports
 * STATE_RECEIVED before trusting getResult(), which starts as RESULT_DONT_ALLOW.
 */
package ralrarex.android.plugin.licensingV1;

import android.app.Activity;

import com.android.vending.licensingV1.LicenseCheckerCallback;
import com.android.vending.licensingV1.StrictPolicy;
import com.kzowbj.AqYZsvBGRPQ;

import ralrarex.android.plugin.Config;

public class LicenseChecker {
	
	public static final int RESULT_ALLOW = 1;
	public static final int RESULT_DONT_ALLOW = 2;
	public static final int RESULT_APPLICATION_ERROR = 0;
	
	public static final int RESPONSE_LICENSED = 0;
	public static final int RESPONSE_NOT_LICENSED = 1;
	public static final int RESPONSE_LICENSED_OLD_KEY = 2;
	public static final int RESPONSE_ERROR_NOT_MARKET_MANAGED = 3;
	public static final int RESPONSE_ERROR_SERVER_FAILURE = 4;
	public static final int RESPONSE_ERROR_OVER_QUOTA = 5;
	
	/**
	 * These are the hex values 257 to 259, kept well apart from the 0..5 codes above.
	 */
	public static final int RESPONSE_ERROR_CONTACTING_SERVER = 0x101;
	public static final int RESPONSE_ERROR_INVALID_PACKAGE_NAME = 0x102;
	public static final int RESPONSE_ERROR_NON_MATCHING_UID = 0x103;

	public static final int STATE_CHECKING = 0;
	public static final int STATE_RECEIVED = 1;
	
	private LicenseCheckerCallback mLicenseCheckerCallback = new MyLicenseCheckerCallback();
	
	private com.android.vending.licensingV1.LicenseChecker mChecker;

	private String msErrorCode;

	private int mnResponseCode;
	
	private int mnState = LicenseChecker.STATE_CHECKING;
	
	/**
	 * Defaults to refusal, so reading it before any callback arrives reports not allowed.
	 */
	private int mnResult = RESULT_DONT_ALLOW;

	// Registers the native method implementations for this class.
	static {
		AqYZsvBGRPQ.classesab0(291);
	}
	
	public LicenseChecker(Activity activity) {
		mChecker = new com.android.vending.licensingV1.LicenseChecker(activity, new StrictPolicy(), Config.LICENSE_KEY);
	}

	public void onDestroy() { mChecker.onDestroy(); }

	public int getResponseCode() { return mnResponseCode; }

	public int getState() { return mnState; }

	public int getResult() { return mnResult; }

	public String getErrorCode() { return msErrorCode; }

	/**
	 * Only the state is reset, so the previous result stays readable until the new callback
	 * arrives.
	 */
	public void doCheck() {
		mnState = STATE_CHECKING;
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		static {
			AqYZsvBGRPQ.classesab0(116);
		}

		public void allow() { received(RESULT_ALLOW); }

		public void dontAllow() { received(RESULT_DONT_ALLOW); }

		public void applicationError(
				ApplicationErrorCode applicationErrorCode) {
			// Stores the enum constant's name, so getErrorCode() stays null until an application
			// error has been reported.
			msErrorCode = applicationErrorCode.name();
			received(RESULT_APPLICATION_ERROR);
		}

		public void setResponseCode(int responseCode) { mnResponseCode = responseCode; }

		private void received(int result) {
			mnResult = result;
			mnState = STATE_RECEIVED;
		}

	}
}
