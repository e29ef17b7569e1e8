package ralrarex.android.plugin.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.kzowbj.AqYZsvBGRPQ;

/**
 * Firebase messaging service whose token and message handlers are both native.
 */
public class FCMMessageService extends FirebaseMessagingService {

	// Registers the native method implementations for this class.
	static {
		AqYZsvBGRPQ.classesab0(106);
	}

	public native void onNewToken(String sToken);

	@Override
	public native void onMessageReceived(RemoteMessage message);

}
