/*
 * Handles incoming Google Cloud Messaging intents on the IntentService worker thread. For a
 * regular message with extras, it reads the store URL, icon name, title and text, and posts a
 * notification whose tap opens that URL with ACTION_VIEW. The icon name is resolved to a drawable
 * ID, with R.drawable.tools as the fallback. Every notification is posted under the same fixed ID,
 * so a new push replaces the one already shown.
 */
package calmedor.storysounds.calculator.poems.songs.valentine.fit.frame;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GcmIntentService extends IntentService{

	public GcmIntentService() {
		// The string given to IntentService is only the name of its worker thread.
		super("YOUR_GCM_SENDER_ID");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		// Intents with absent or empty extras, and message types other than a regular message, are
		// dropped without a notification.
		if (extras != null && !extras.isEmpty()) { 
			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				Logger.getLogger("GCM_RECEIVED").log(Level.INFO, extras.toString());

				// Any of these four keys missing from the payload reads as null.
				String URL = extras.getString("store");
				String icon = extras.getString("icon");
				String title = extras.getString("title");
				String msg = extras.getString("message");

				showNotification(msg, URL,icon,title);
			} 
		}

	}

	protected void showNotification(String msg, String URL, String icon, String title) {
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW, URL == null ? null : Uri.parse(URL));
		PendingIntent contentIntent  = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent , 0);
		NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Resources res = getApplicationContext().getResources();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
			// The resolved ID serves as both the small icon and the decoded large icon.
			int img=getImageFromRes(icon);
			builder.setContentIntent(contentIntent)
			// Small icon required.
					.setSmallIcon(img)
					// Large icon appears on the left of the notification
					.setLargeIcon(BitmapFactory.decodeResource(res, img))
					.setWhen(System.currentTimeMillis())
							// Dismiss notification once the user touches it.
					.setAutoCancel(true)
					.setContentTitle(title)
							// Content text, which appears in smaller text below the title
					.setContentText(msg);


		Notification n = builder.build();
		// The fixed ID means each new push overwrites the previous notification instead of
		// stacking.
		nm.notify(970970, n);
	}

	public int getImageFromRes(String res) {
		// The -1 is never returned: either the lookup or the catch overwrites it, and a 0 result
		// is replaced below. For example, an unknown name yields R.drawable.tools.
		int img=-1;
		try {
			img=getResources().getIdentifier(res, "drawable",getPackageName());
		}catch (Exception e) {
			e.printStackTrace();
			img=R.drawable.tools;
		}
		// getIdentifier returns 0 for an unknown name
		if (img == 0) {
			img=R.drawable.tools;
		}
		return img;
	}

}
