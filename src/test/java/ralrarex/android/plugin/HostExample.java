/*
 * Plays each plug-in job in a Robolectric activity as the game would and prints what it reads
 * back. start must run first, because it stores the activity in UnityPlayer.currentActivity, which
 * licence, definition and attest read. Each job builds its own object, calls it in a fixed order
 * and joins the states into one string. attest points Config.SAFETYNET_SERVER_URL at a local
 * SafetyNetServer that holds definition's output, and always stops that server afterwards.
 */
package ralrarex.android.plugin;

import android.app.*;
import android.content.ContentResolver;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Bundle;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.nio.file.*;
import java.util.TreeSet;

import net.pelratra.android.piratedx.BuildConfig;
import ralrarex.android.plugin.billing.BillingChecker;
import ralrarex.android.plugin.gmsV2.Interstitial;
import ralrarex.android.plugin.licensingV1.LicenseChecker;
import ralrarex.android.plugin.notification.FCMMessageService;
import ralrarex.android.plugin.provider.MyContentProvider;
import ralrarex.android.plugin.safetynet.SafetyNetAttester;
import safetynetserver.SafetyNetServer;

/** The game's part, printing each job's states and results in the order that it reads them. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	static Activity start() {
		return UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static String billing() {
		BillingChecker billing = new BillingChecker();
		billing.playConnect();
		String connected = billing.getState() + " " + billing.getConnectResult() + " " + billing.googlePassItemCheck(BillingChecker.GOOGLEPASS_SKU);
		billing.purchaseCheck();
		billing.getPurchaseHistoryList();
		billing.testBillingFlow();
		billing.onDestroy();
		// States are read after onDestroy, so they show what each step left behind; PluginTest
		// expects "1 1 1, 1 -1, 1 -1, 1 1".
		return connected + ", " + billing.getQueryState() + " " + billing.googlePassItemCheck(BillingChecker.GOOGLEPASS_SKU) + ", "
				+ billing.getQueryStateOffline() + " " + billing.getGooglePassItem() + ", " + billing.getTestState() + " " + billing.getErrorCode();
	}

	static String licence() {
		LicenseChecker licence = new LicenseChecker(UnityPlayer.currentActivity);
		licence.doCheck();
		licence.onDestroy();
		// The stub licence service refuses with code 1, and PluginTest expects "1 2 1".
		return licence.getState() + " " + licence.getResult() + " " + licence.getResponseCode();
	}

	static String ad(String adUnitId) {
		Interstitial ad = Interstitial.startInterstitialAd(adUnitId);
		// Read before show: an "ad-unit" id gives 1 then 4 (loaded, then closed), and an empty id
		// gives 2 then 2 (failed).
		int loaded = ad.getState();
		ad.show();
		return loaded + " " + ad.getState();
	}

	static String tokens(ContentResolver resolver) {
		String found = "";
		// Sorting by _id keeps insertion order; each token gets a trailing space, so a single row
		// "c" reads back as "c ".
		try (Cursor cursor = resolver.query(MyContentProvider.getUri("token"), new String[] {"token"}, null, null, "_id")) {
			while (cursor.moveToNext()) found += cursor.getString(0) + " ";
		}
		return found;
	}

	/** Two tokens, then a message with a notification part, one with data and one with neither. */
	static String push() {
		FCMMessageService push = Robolectric.setupService(FCMMessageService.class);
		push.onNewToken("first");
		push.onNewToken("second");
		Bundle part = new Bundle();
		// The gcm.n. keys form the message's notification part, with gcm.n.e set to "1" flagging
		// it, title "title" and body "body".
		for (String key : new String[] {"e", "title", "body"}) part.putString("gcm.n." + key, key.equals("e") ? "1" : key);
		push.onMessageReceived(new RemoteMessage(part));
		push.onMessageReceived(new RemoteMessage.Builder("to").addData("title", "Data").build());
		push.onMessageReceived(new RemoteMessage.Builder("to").addData("other", "x").build());
		// A sorted set makes posting order irrelevant; PluginTest expects only the first two
		// messages to post, as "[Data/null, title/body]".
		TreeSet<String> posted = new TreeSet<>();
		for (Notification notification : Shadows.shadowOf(push.getSystemService(NotificationManager.class)).getAllNotifications()) {
			posted.add(notification.extras.get(Notification.EXTRA_TITLE) + "/" + notification.extras.get(Notification.EXTRA_TEXT));
		}
		return tokens(push.getContentResolver()) + posted;
	}

	/** Signs the app as its APK is signed; answers the server's definition of it. */
	static JSONObject definition() throws Exception {
		Activity app = UnityPlayer.currentActivity;
		Signature certificate = new Signature("3082");
		// Gives Robolectric's package info this certificate, so that the SafetyNetApi stub's
		// digest matches apkCertificateDigestSha256 below.
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {certificate};
		// Both digests use the stub's sha256 over the same bytes the stub reads, so this
		// definition matches the JWS; actions holds 1, the action attest requests.
		return new JSONObject().put("pid", "1").put("package", app.getPackageName()).put("version", BuildConfig.VERSION_CODE).put("enabled", true)
				.put("actions", new JSONArray().put(1)).put("apkCertificateDigestSha256", SafetyNetApi.sha256(certificate.toByteArray()))
				.put("apkDigestSha256", SafetyNetApi.sha256(Files.readAllBytes(Paths.get(app.getApplicationInfo().sourceDir))));
	}

	/** Attests against a server that holds these definitions, or against none when they are null. */
	static int attest(JSONObject definitions) throws Exception {
		SafetyNetServer server = new SafetyNetServer(definitions == null ? "{}" : definitions.toString());
		Config.SAFETYNET_SERVER_URL = server.url();
		// With no definitions the server stops before attesting, so the attester can't reach it.
		if (definitions == null) server.stop();
		try {
			return new SafetyNetAttester().attest(UnityPlayer.currentActivity, BuildConfig.VERSION_CODE, 1);
		} finally {
			server.stop();
		}
	}

	@Test
	public void run() throws Exception {
		String packageName = start().getPackageName();
		System.out.println("billing: " + billing());
		System.out.println("licence: " + licence());
		System.out.println("ad: " + ad("ad-unit"));
		System.out.println("push tokens, notifications: " + push());
		System.out.println("SafetyNet attest: " + attest(new JSONObject().put(packageName, definition())));
	}
}
