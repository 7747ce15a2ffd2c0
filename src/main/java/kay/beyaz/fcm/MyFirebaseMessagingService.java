/*
 * Receives push messages, logs their sender and payloads, and for any message with a notification
 * payload posts a system notification that opens HizliAramaActivity when tapped. Data-only
 * messages are logged and nothing more.
 */
package kay.beyaz.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kay.beyaz.HizliAramaActivity;
import kay.beyaz.R;

public class MyFirebaseMessagingService extends
FirebaseMessagingService {


	private static final String TAG = "MyFirebaseMsgService";
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
		Log.d("Tag", "Buraya Geldi1");
		// Only the notification part triggers a posted notification; its title and body go
		// straight to sendNotifications.
		if (remoteMessage.getNotification() != null) {
			String body = remoteMessage.getNotification().getBody();
			String title = remoteMessage.getNotification().getTitle();
			sendNotifications(body, title);
		}
	}

	private void sendNotifications(String body,String title) {
		Intent intent = new Intent(this,HizliAramaActivity.class);

		Log.d("Tag","Buraya Geldi");
		// The low 28 bits of the current time give each PendingIntent a distinct request code;
		// FLAG_UPDATE_CURRENT refreshes the intent if a code repeats.
		int requestID = (int)(System.currentTimeMillis() & 0xfffffffL);
		PendingIntent pendingIntent = PendingIntent.getActivity(this,requestID,intent,PendingIntent.FLAG_UPDATE_CURRENT);

		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// The vibrate pattern alternates 1000 ms pauses and 1000 ms vibrations, and auto-cancel
		// removes the notification once it is tapped.
		Notification noti = new NotificationCompat.Builder(this)
				.setTicker(body)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(body)
				.setSound(alarmSound)
				.setVibrate(new long[]{1000,1000,1000,1000,1000})
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// The fixed id 0 makes each new notification replace the one shown before it instead of
		// stacking.
		notificationManager.notify(0,noti);
	}

	/**
	 * Posts a fixed "FCM Message" title with the given body under the same id 0, so it and
	 * sendNotifications replace each other's notification; its content intent is one-shot and
	 * clears the top of the task.
	 */
	private void sendNotification(String messageBody,String title) {
		Intent intent = new Intent(this, NoSuchFieldException.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setContentTitle("FCM Message")
				.setContentText(messageBody)
				.setAutoCancel(true)
				.setSound(defaultSoundUri);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
	}

}
