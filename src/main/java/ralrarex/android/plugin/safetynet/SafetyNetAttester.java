/*
 * Decides whether a device passes a SafetyNet attestation agreed with the server at
 * Config.SAFETYNET_SERVER_URL. attest fetches the package's definition from check.php and stops
 * early when attestation is off or the action isn't listed. It then connects to Google Play
 * services, fetches a nonce from nonce.php and hands off to verify, which gets a signed statement,
 * posts it to the jws endpoint and checks the returned payload against the definition.
 * packageName_, definition_, nonceTime_ and client_ are filled in that order and read by later
 * steps, so verify depends on attest having run first. Every network call goes through http, which
 * blocks the caller until a background task finishes.
 */
package ralrarex.android.plugin.safetynet;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.kzowbj.AqYZsvBGRPQ;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import ralrarex.android.plugin.Config;

public final class SafetyNetAttester {

    /** Result codes **/

    public static final int RESULT_CODE_SUCCESS = 0;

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

    public static final int RESULT_CODE_INVALID_BASIC_INTEGRITY_IS_FALSE = 230;

    private int errorCode_ = RESULT_CODE_SUCCESS;

    private String packageName_;
    private JSONObject definition_;
    private GoogleApiClient client_;
    /**
     * Holds the local clock time taken just before the nonce request; the payload's timestampMs
     * must not be earlier.
     */
    private long nonceTime_;

    // Registers the native method implementations for this class.
    static {
        AqYZsvBGRPQ.classesab0(75);
    }

    private final int verify(String nonce, int version) {
        String jws = SafetyNetApi.attest(client_, nonce.getBytes());
        if (jws == null) return RESULT_CODE_ERROR_SAFETY_NET_COMMUNICATION;
        if (jws.isEmpty()) return RESULT_CODE_POST_JWS_NONE;
        // With two parameters, http POSTs the statement as the request body.
        byte[] answer = http(Config.SAFETYNET_SERVER_URL + "jws", jws);
        if (answer == null) return RESULT_CODE_ERROR_JWS_VALIDATION_COMMUNICATION;
        try {
            JSONObject payload = new JSONObject(new String(answer));
            // The server answers {} for a rejected signature; a non-JSON or empty body throws and
            // ends in RESULT_CODE_ERROR below.
            if (payload.length() == 0) return RESULT_CODE_ERROR; // the server refused the signature
            if (!definition_.has("package")) return RESULT_CODE_PACKAGE_NAME_DEFINITION;
            if (!definition_.has("version")) return RESULT_CODE_APPLI_VERSION_DEFINITION;
            if (!definition_.has("pid")) return RESULT_CODE_PID_DEFINITION;
            if (!definition_.getString("package").equals(packageName_)) return RESULT_CODE_PACKAGE_NAME;
            if (definition_.getInt("version") != version) return RESULT_CODE_APPLI_VERSION;
            // The payload echoes the nonce in Base64 without line breaks, so the string's bytes
            // are encoded the same way before comparing.
            if (!payload.optString("nonce").equals(Base64.encodeToString(nonce.getBytes(), Base64.NO_WRAP))) return RESULT_CODE_INVALID_NONCE;
            // A missing field reads as 0, so this check always fails without it.
            if (payload.optLong("timestampMs") < nonceTime_) return RESULT_CODE_INVALID_TIMESTAMP;
            if (!packageName_.equals(payload.optString("apkPackageName"))) return RESULT_CODE_INVALID_PACKAGE_NAME;
            // The definition holds one digest, which must appear among the payload's certificate
            // digests.
            if (!lists(payload.optJSONArray("apkCertificateDigestSha256"), definition_.optString("apkCertificateDigestSha256"))) return RESULT_CODE_INVALID_APK_CERTIFICATE_DIGEST;
            if (!payload.optString("apkDigestSha256").equals(definition_.optString("apkDigestSha256"))) return RESULT_CODE_INVALID_APK_DIGEST;
            if (!payload.optBoolean("ctsProfileMatch")) return RESULT_CODE_INVALID_CTS_PROFILE_MATCH_IS_FALSE;
            return payload.optBoolean("basicIntegrity") ? RESULT_CODE_SUCCESS : RESULT_CODE_INVALID_BASIC_INTEGRITY_IS_FALSE;
        } catch (JSONException e) {
            return RESULT_CODE_ERROR;
        }
    }

    /**
     * version is compared with the definition's version, and action must be in its "actions"
     * array. Every exit stores its code in errorCode_ before returning it.
     */
    public final int attest(Activity activity, int version, int action) {
        packageName_ = activity.getPackageName();
        int enabled;
        try {
            enabled = checkSafetyNetEnabled(version);
        } catch (Exception e) {
            return errorCode_ = RESULT_CODE_ERROR_CHECK_ENABLED_COMMUNICATION;
        }
        if (enabled < 0) return errorCode_ = RESULT_CODE_ERROR_CHECK_ENABLED_PACKAGE_NAME_UNDEFINED;
        // Attestation switched off for this package counts as success without contacting Play
        // services.
        if (enabled == 0) return errorCode_ = RESULT_CODE_SUCCESS;
        if (!lists(definition_.optJSONArray("actions"), action)) return errorCode_ = RESULT_CODE_ACTION_NOT_SUPPORTED;
        client_ = buildGoogleApiClient(activity);
        if (!client_.blockingConnect().isSuccess()) return errorCode_ = RESULT_CODE_ERROR_GOOGLE_PLAY_SERVICES_COMMUNICATION;
        byte[] nonce = getRequestNonce();
        errorCode_ = nonce == null ? RESULT_CODE_ERROR_GET_NONCE_COMMUNICATION : verify(new String(nonce), version);
        client_.disconnect();
        return errorCode_;
    }

    /**
     * Matches with equals, so the types must agree. org.json parses small JSON integers as Integer
     * and an int action autoboxes to Integer, so [1, 2] with action 2 matches while the string "2"
     * would not. A null array gives false.
     */
    private static boolean lists(JSONArray array, Object value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.opt(i).equals(value)) return true;
        }
        return false;
    }

    // connect, or connectPhp given a third parameter, in a ConnectTask
    private byte[] http(String... params) {
        try {
            return new ConnectTask().execute(params).get();
        } catch (Exception e) {
            return null;
        }
    }

    private class ConnectTask extends AsyncTask<String, Void, byte[]>  {

        /**
         * Set only while doInBackground runs, and cleared in finally even if the request throws.
         */
        private boolean isRunning_;

        static {
            AqYZsvBGRPQ.classesab0(246);
        }

        @Override
        protected byte[] doInBackground(String... params) {
            isRunning_ = true;
            try {
                // Only the count of parameters matters here; the third value ("php") is never
                // read.
                return params.length > 2 ? connectPhp(params[0], params[1]) : connect(params[0], params[1]);
            } finally {
                isRunning_ = false;
            }
        }

        /**
         * Indicates if the task is running.
         */
        public boolean isRunning() { return isRunning_; }

    }

    private final GoogleApiClient buildGoogleApiClient(Context context) { return new GoogleApiClient(context); }

    /**
     * Check enabled.
     *
     * @return the int
     */
    private final int checkSafetyNetEnabled(int version) throws Exception {
        // 1: on, 0: off, -1: the package is undefined
        byte[] answer = http(Config.SAFETYNET_SERVER_URL + "check.php", "package=" + packageName_, "php");
        if (answer == null) throw new IOException("no answer");
        definition_ = new JSONObject(new String(answer));
        // For example, "{}" gives -1, {"enabled":true} gives 1, and a definition without "enabled"
        // gives 0. An empty body makes new JSONObject throw, which attest reports as a
        // check-enabled communication error.
        return definition_.length() == 0 ? -1 : definition_.optBoolean("enabled") ? 1 : 0;
    }

    /**
     * Get the nonce.
     *
     * @return the request nonce
     */
    private final byte[] getRequestNonce() {
        // Recorded before the request, this sets the lower bound that verify applies to
        // timestampMs.
        nonceTime_ = System.currentTimeMillis();
        return http(Config.SAFETYNET_SERVER_URL + "nonce.php", "package=" + packageName_, "php");
    }

    /**
     * Connect to the server
     *
     * @param urlString the URL string
     * @param nonce the nonce
     *
     * @return the byte[] response
     */
    private final byte[] connect(String urlString, String nonce) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            if (nonce != null) {
                // setDoOutput switches HttpURLConnection to POST, sending the string as the raw
                // body.
                connection.setDoOutput(true);
                connection.getOutputStream().write(nonce.getBytes());
            }
            // Any status other than 200 is treated like a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body gives an empty array.
            try (Scanner in = new Scanner(connection.getInputStream()).useDelimiter("\\A")) {
                return in.hasNext() ? in.next().getBytes() : new byte[0];
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Connect to the server
     *
     * @param urlString the URL string
     * @param nonce the nonce
     *
     * @return the byte[] response
     */
    private final byte[] connectPhp(String urlString, String nonce) {
        // With no body, connect issues a plain GET, for example check.php?package=<name>.
        return connect(urlString + "?" + nonce, null); // the form's fields go in the query
    }
}
