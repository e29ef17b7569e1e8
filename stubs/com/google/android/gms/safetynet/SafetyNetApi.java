package com.google.android.gms.safetynet;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;

/** Stand-in for SafetyNet on the device: it signs a JWS of this app's facts and the nonce with KEYS. */
public class SafetyNetApi {
	/**
	 * A new key each run; real attestations carry Google's certificate chain in an x5c header,
	 * which these lack.
	 */
	public static final KeyPair KEYS = keys();

	private static KeyPair keys() {
		try {
			return KeyPairGenerator.getInstance("RSA").generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String sha256(byte[] bytes) throws Exception {
		return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes));
	}

	/** Answers the JWS, or null when the attestation fails. */
	public static String attest(GoogleApiClient client, byte[] nonce) {
		try {
			PackageInfo info = client.context.getPackageManager().getPackageInfo(client.context.getPackageName(), PackageManager.GET_SIGNATURES);
			JSONArray certificates = new JSONArray();
			for (Signature certificate : info.signatures == null ? new Signature[0] : info.signatures) certificates.put(sha256(certificate.toByteArray()));
			// ctsProfileMatch and basicIntegrity are always true here, whatever the device.
			String payload = new JSONObject().put("nonce", Base64.getEncoder().encodeToString(nonce)).put("timestampMs", System.currentTimeMillis())
					.put("apkPackageName", info.packageName).put("apkCertificateDigestSha256", certificates)
					.put("apkDigestSha256", sha256(Files.readAllBytes(Paths.get(info.applicationInfo.sourceDir))))
					.put("ctsProfileMatch", true).put("basicIntegrity", true).toString();
			Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
			String signed = url.encodeToString("{\"alg\":\"RS256\"}".getBytes()) + "." + url.encodeToString(payload.getBytes("UTF-8"));
			java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
			signature.initSign(KEYS.getPrivate());
			signature.update(signed.getBytes());
			return signed + "." + url.encodeToString(signature.sign());
		} catch (Exception e) {
			return null;
		}
	}
}
