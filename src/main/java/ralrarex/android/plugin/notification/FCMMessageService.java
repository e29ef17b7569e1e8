/*
 * Handles Firebase Cloud Messaging events. A new registration token is stored in the token table
 * through the app's content provider. Each incoming message with a title or body is shown as a
 * system notification.
 */
package ralrarex.android.plugin.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.kzowbj.AqYZsvBGRPQ;

import ralrarex.android.plugin.provider.MyContentProvider;

public class FCMMessageService extends FirebaseMessagingService {

	private static final String CHANNEL_ID = "push";
	/**
	 * Serves as the notification id and rises with each message, so a new notification never
	 * replaces an earlier one; it restarts at 0 with the process.
	 */
	private static int nextId;

	// Registers the native method implementations for this class.
	static {
		AqYZsvBGRPQ.classesab0(106);
	}

	public void onNewToken(String sToken) {
		Uri uri = MyContentProvider.getUri("token");
		ContentValues values = new ContentValues();
		values.put("token", sToken);
		// Deleting every row before the insert keeps only the newest token in the table.
		getContentResolver().delete(uri, null, null);
		getContentResolver().insert(uri, values);
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		RemoteMessage.Notification notification = message.getNotification();
		// The notification payload wins; data-only messages fall back to the "title" and "body"
		// keys, and a message with neither is dropped below.
		String title = notification != null ? notification.getTitle() : message.getData().get("title");
		String body = notification != null ? notification.getBody() : message.getData().get("body");
		if (title == null && body == null) return;
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels are required from Android 8.0, and creating the same ID again on later
			// messages leaves the existing channel in place.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		}
		builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(title).setContentText(body).setAutoCancel(true);
		manager.notify(nextId++, builder.build());
	}

}
