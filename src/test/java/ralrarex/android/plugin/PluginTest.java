/*
 * Checks HostExample's output strings, then the rules under them: purchase acknowledgment, the
 * token provider's writes and upgrade, and each SafetyNet result code. JUnit makes a new instance
 * for each test, so the field initialisers start a fresh activity and set
 * UnityPlayer.currentActivity before every test body.
 */
package ralrarex.android.plugin;

import static org.junit.Assert.assertEquals;
import static ralrarex.android.plugin.safetynet.SafetyNetAttester.*;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.android.billingclient.api.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ralrarex.android.plugin.billing.BillingChecker;
import ralrarex.android.plugin.provider.MyContentProvider;

/** Each job as HostExample plays it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	private final Activity activity = HostExample.start();
	private final ContentResolver resolver = activity.getContentResolver();
	private final Uri uri = MyContentProvider.getUri("token");

	@Test
	public void billingConnectsOwnsNothingAndTheTestPurchaseEndsUserCanceled() {
		assertEquals("1 1 1, 1 -1, 1 -1, 1 1", HostExample.billing());
	}

	@Test
	public void purchasedIsAcknowledgedAndOwnedPendingIsNot() {
		BillingChecker billing = new BillingChecker();
		billing.playConnect();
		Purchase purchased = new Purchase(BillingChecker.GOOGLEPASS_SKU, Purchase.PurchaseState.PURCHASED);
		// Both purchases arrive in one OK update; only the PURCHASED one is acknowledged and
		// counts as owned (0), while the PENDING one reads -1.
		billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Arrays.asList(purchased, new Purchase("pending", Purchase.PurchaseState.PENDING)));
		assertEquals("true 0 -1", purchased.isAcknowledged() + " " + billing.googlePassItemCheck(BillingChecker.GOOGLEPASS_SKU) + " " + billing.googlePassItemCheck("pending"));
	}

	@Test
	public void licenceIsRefused() {
		assertEquals("1 2 1", HostExample.licence());
	}

	@Test
	public void adLoadsAndShowsEmptyAdUnitFailsAndShowLeavesIt() {
		assertEquals("1 4", HostExample.ad("ad-unit"));
		// An empty id makes the stub load nothing, so the ad stays failed (2) even after show.
		assertEquals("2 2", HostExample.ad(""));
	}

	@Test
	public void pushTokenReplacesMessagesWithTitleOrBodyPost() {
		// Only the later token remains, and the message with neither title nor body posts nothing.
		assertEquals("second [Data/null, title/body]", HostExample.push());
	}

	private static ContentValues token(String token) {
		ContentValues values = new ContentValues();
		values.put("token", token);
		return values;
	}

	@Test
	public void providerWorksOnOneRowOfTwo() {
		assertEquals("vnd.android.cursor.dir/vnd.net.pelratra.android.provider.token", resolver.getType(uri));
		// The first row gets id 1; b is then deleted and a is updated to c, so only "c " is read
		// back.
		assertEquals(uri + "/1", resolver.insert(uri, token("a")).toString());
		resolver.insert(uri, token("b"));
		assertEquals(1, resolver.update(uri, token("c"), "token = ?", new String[] {"a"}));
		assertEquals(1, resolver.delete(uri, "token = ?", new String[] {"b"}));
		assertEquals("c ", HostExample.tokens(resolver));
	}

	@Test
	public void upgradeLeavesWorkingTables() {
		// Plants a version-10 database.db whose token table lacks a token column; the insert below
		// passes only if opening the database leaves a token table that has that column.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath("database.db"), null);
		old.execSQL("CREATE TABLE token (old TEXT)");
		old.setVersion(10);
		old.close();
		resolver.insert(uri, token("a"));
		assertEquals("a ", HostExample.tokens(resolver));
	}

	private int attest(JSONObject app) throws Exception {
		return HostExample.attest(new JSONObject().put(activity.getPackageName(), app));
	}

	@Test
	public void definedAppIsAttested() throws Exception {
		assertEquals(RESULT_CODE_SUCCESS, attest(HostExample.definition()));
	}

	@Test
	public void failedSafetyNetStepsAnswerTheirCodes() throws Exception {
		JSONObject app = HostExample.definition();
		assertEquals(RESULT_CODE_ERROR_CHECK_ENABLED_COMMUNICATION, HostExample.attest(null));
		// The server knows only other.app, so check.php answers {} for this package.
		assertEquals(RESULT_CODE_ERROR_CHECK_ENABLED_PACKAGE_NAME_UNDEFINED, HostExample.attest(new JSONObject().put("other.app", app)));
		// These two calls change copies of app, so app itself stays as it was defined.
		assertEquals(RESULT_CODE_APPLI_VERSION, attest(new JSONObject(app.toString()).put("version", 263)));
		assertEquals(RESULT_CODE_INVALID_APK_DIGEST, attest(new JSONObject(app.toString()).put("apkDigestSha256", "other")));
		// app.put changes app itself, so the next call still carries actions [2], and it still
		// answers SUCCESS once enabled is false.
		assertEquals(RESULT_CODE_ACTION_NOT_SUPPORTED, attest(app.put("actions", new JSONArray().put(2))));
		assertEquals(RESULT_CODE_SUCCESS, attest(app.put("enabled", false)));
	}
}
