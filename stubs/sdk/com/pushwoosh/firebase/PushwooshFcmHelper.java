// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): recognises Pushwoosh messages
// among the app's FCM messages and shows them as notifications.
package com.pushwoosh.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.pushwoosh.Pushwoosh;

import java.util.Map;

public final class PushwooshFcmHelper {
    private static final String CHANNEL = "pushwoosh";

    private PushwooshFcmHelper() {
    }

    public static boolean isPushwooshMessage(RemoteMessage message) {
        return "1".equals(message.getData().get("pw_msg"));
    }

    public static boolean onMessageReceived(Context context, RemoteMessage message) {
        if (!isPushwooshMessage(message)) {
            return false;
        }
        Map<String, String> data = message.getData();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = data.get("l") != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("l")))
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Only the header, title and link are used. The real SDK also applies the message's other
        // fields, such as sound, icon and custom data.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.get("header"))
                .setContentText(data.get("title"))
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            manager.notify(CHANNEL, data.hashCode(), builder.build());
        }
        return true;
    }

    public static void onTokenRefresh(String token) {
        Pushwoosh.getInstance().setPushToken(token);
    }
}
