package ralrarex.android.plugin.safetynet;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.kzowbj.AqYZsvBGRPQ;

/**
 * Final class whose native attest and verify entry points report their outcome as one of the
 * result codes below.
 */
public final class SafetyNetAttester {

    /** Result codes **/

    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * Codes 100 to 107 are setup and communication failures. Codes from 110 up are action,
     * version, package and verdict checks.
     */
    public static final int RESULT_CODE_ERROR = 100;

    public static final int RESULT_CODE_ERROR_COMMUNICATION = 101;

    public static final int RESULT_CODE_ERROR_CHECK_ENABLED_COMMUNICATION = 102;

    public static final int RESULT_CODE_ERROR_GOOGLE_PLAY_SERVICES_COMMUNICATION = 103;

    public static final int RESULT_CODE_ERROR_GET_NONCE_COMMUNICATION = 104;

    public static final int RESULT_CODE_ERROR_SAFETY_NET_COMMUNICATION = 105;

    public static final int RESULT_CODE_ERROR_JWS_VALIDATION_COMMUNICATION = 106;

    public static final int RESULT_CODE_ERROR_CHECK_ENABLED_PACKAGE_NAME_UNDEFINED = 107;

    public static final int RESULT_CODE_ACTION_NOT_SUPPORTED = 110;

    public static final int RESULT_CODE_POST_JWS_NONE = 120;

    public static final int RESULT_CODE_APPLI_VERSION = 130;

    public static final int RESULT_CODE_PACKAGE_NAME = 140;

    public static final int RESULT_CODE_PACKAGE_NAME_DEFINITION = 150;

    public static final int RESULT_CODE_APPLI_VERSION_DEFINITION = 160;

    public static final int RESULT_CODE_INVALID_NONCE = 170;

    public static final int RESULT_CODE_INVALID_TIMESTAMP = 180;

    public static final int RESULT_CODE_INVALID_PACKAGE_NAME = 190;

    public static final int RESULT_CODE_INVALID_APK_CERTIFICATE_DIGEST = 200;

    public static final int RESULT_CODE_INVALID_APK_DIGEST = 210;

    public static final int RESULT_CODE_INVALID_CTS_PROFILE_MATCH_IS_FALSE = 220;

    public static final int RESULT_CODE_PID_DEFINITION = 240;

    /**
     * This is declared after 240 but its value is 230. Codes are compared by value, not by
     * declaration order.
     */
    public static final int RESULT_CODE_INVALID_BASIC_INTEGRITY_IS_FALSE = 230;

    /**
     * Starts at success until a native method records an error.
     */
    private int errorCode_ = RESULT_CODE_SUCCESS;

    // Registers the native method implementations for this class.
    static {
        AqYZsvBGRPQ.classesab0(75);
    }

    /**
     * Private check that takes the nonce and the version. It is not callable from outside this
     * class.
     */
    private final native int verify(String nonce, int version);

    public final native int attest(Activity activity, int version, int action);

    /**
     * Background task taking String parameters and returning the raw byte[] response. The
     * isRunning_ flag backs isRunning().
     */
    private class ConnectTask extends AsyncTask<String, Void, byte[]>  {

        private boolean isRunning_;

        static {
            AqYZsvBGRPQ.classesab0(246);
        }

        @Override
        protected native byte[] doInBackground(String... params);

        /**
         * Indicates if the task is running.
         */
        public native boolean isRunning();

    }

    /**
     * Returns a GoogleApiClient built for the given context.
     */
    private final native GoogleApiClient buildGoogleApiClient(Context context);

    /**
     * Check enabled.
     *
     * @return the int
     */
    private final native int checkSafetyNetEnabled(int version) throws Exception;

    /**
     * Get the nonce.
     *
     * @return the request nonce
     */
    private final native byte[] getRequestNonce();

    /**
     * Connect to the server
     *
     * @param urlString the URL string
     * @param nonce the nonce
     *
     * @return the byte[] response
     */
    private final native byte[] connect(String urlString, String nonce);

    /**
     * Connect to the server
     *
     * @param urlString the URL string
     * @param nonce the nonce
     *
     * @return the byte[] response
     */
    private final native byte[] connectPhp(String urlString, String nonce);
}
