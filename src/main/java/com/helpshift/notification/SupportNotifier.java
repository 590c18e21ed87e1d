/*
 * Posts an Android notification for an incoming support message, or tells a weakly held listener
 * instead when chat is already on screen. postNotification picks the path from SdkState2 flags and
 * a stored setting, then runs the chosen work on the executor. showNotification reads icons, sound
 * and channel id from AppSettings and the title from SupportConfig. The executor, application,
 * core and storage fields must be assigned before postNotification is called, because both paths
 * use them without checks.
 */
package com.helpshift.notification;

import com.dynatrace.agent.api.DynatraceApiHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Application;

import com.helpshift.activities.HSMainActivity;
import com.helpshift.concurrency.TaskExecutor;
import com.helpshift.core.SdkState2;
import com.helpshift.core.SupportConfig;
import com.helpshift.storage.AppSettings;
import com.helpshift.util.AndroidUtils;
import com.helpshift.util.StringUtils;

import java.lang.ref.WeakReference;

public final class SupportNotifier implements NotificationPoster {

    /**
     * The target activity's class name is appended to this prefix, so each target class gets its
     * own notification slot.
     */
    static final String HSFT_NOTIFICATION_TAG = "hsft_notification_tag_";
    /**
     * Used as both the id and the visible name of the default channel created when no channel id
     * is stored.
     */
    static final String INAPP_SUPPORT_NOTIFICATION_ID = "In-app Support";

    public TaskExecutor executor;
    /**
     * Held weakly so the notifier does not keep the callback alive; a cleared reference just skips
     * the onVisible call.
     */
    public WeakReference<NotificationCallback> listener;
    public Application application;
    public SupportConfig core;
    public AppSettings storage;

    /**
     * Builds and posts synchronously on the calling thread; postNotification calls it from the
     * executor. cls is the activity opened on tap, and it also keys the notify tag, so posts for
     * the same cls replace one another.
     */
    public static void showNotification(final SupportNotifier notifier, final String text,
                                        final Class<?> cls) {
        Application application = notifier.application;
        SupportConfig core = notifier.core;
        AppSettings storage = notifier.storage;

        int smallIcon;
        Bitmap largeIcon;
        // A stored value of 0 means no custom resource, and each of these three settings is then
        // ignored below.
        int smallIcon1 = storage.getInt("notificationIcon");
        int largeIcon1 = storage.getInt("notificationLargeIcon");
        int soundResID = storage.getInt("notificationSoundId");


        String title = core.getNotificationTitle();
        String message = text;
        // Any message that StringUtils.isNotEmpty rejects is sent as an empty string instead.
        if (!StringUtils.isNotEmpty(message)) {
            message = "";
        }

        DynatraceApiHelper.logDebug("SDKXNotif", "Creating Support notification :\n Title : " + title, null);

        // Use the configured icons when they resolve to existing resources,
        // otherwise fall back to the application's logo or icon.

        smallIcon = application.getApplicationInfo().logo;
        // An app with no logo falls back to its icon, so a small icon is chosen before any
        // configured one is checked.
        if (smallIcon == 0) {
            smallIcon = application.getApplicationInfo().icon;
        }

        if (smallIcon1 != 0) {
            try {
                // getResourceName throws NotFoundException for an id missing from this app's
                // resources, so a stale stored id keeps the fallback icon rather than failing the
                // build.
                if (application.getResources().getResourceName(smallIcon1) != null) {
                    smallIcon = smallIcon1;
                }
            } catch (Resources.NotFoundException ex) {
                // Not Found
            }
        }

        largeIcon = null;
        if (largeIcon1 != 0) {
            try {
                if (application.getResources().getResourceName(largeIcon1) != null) {
                    // The bitmap is decoded only after the id is confirmed to exist; if decoding
                    // still yields null, setLargeIcon is skipped below.
                    largeIcon = BitmapFactory.decodeResource(application.getResources(),
                            largeIcon1);
                }
            } catch (Resources.NotFoundException ex) {
                // Not Found
            }
        }

        // Small Icon
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application);
        builder.setSmallIcon(smallIcon);

        // Content Title
        builder.setContentTitle(title);

        // Content Text
        builder.setContentText(message);

        // Content Intent
        Intent intent = new Intent(application, cls);
        // These extras reach the activity opened on tap and mark the launch as coming from a
        // notification.
        intent.putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG");
        intent.putExtra("source", "notification");
        // NEW_TASK is needed because the activity is started from the Application context, outside
        // any activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so a
        // tap delivers the latest extras; FLAG_IMMUTABLE is required by apps targeting Android 12
        // and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, 50, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(pendingIntent);

        // Auto-dismiss on selection
        builder.setAutoCancel(true);

        // Large Icon
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        // Sound
        Uri soundUri = ResourceUriHelper.resourceUri(application, soundResID);
        // With no custom sound, the system default sound is used, and vibration is added only when
        // the app holds the vibrate permission, since DEFAULT_ALL includes DEFAULT_VIBRATE.
        if (soundUri == null) {
            if (AndroidUtils.hasVibratePermission(application)) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            }
        } else {
            // DEFAULT_SOUND is left out of the defaults here because it would override the custom
            // sound URI.
            builder.setSound(soundUri);
            if (AndroidUtils.hasVibratePermission(application)) {
                builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            } else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            }
        }

        // Notification
        Notification notification = builder.build();

        // - Notification Channel
        // - Build notification channel when the target SDK is 26 or above.
        int targetSdkVersion = 0;
        // If reading the target SDK fails, the value stays 0 and the channel step is skipped.
        try {
            targetSdkVersion = application.getApplicationInfo().targetSdkVersion;
        } catch (Exception ex) {
            DynatraceApiHelper.logDebug("AppUtil", "Target SDK version not found", ex);
        }

        // Apps targeting API 26 or later need a channel, so the compat-built notification is
        // turned back into a platform builder just to attach the channel id.
        if (targetSdkVersion >= 26) {
            Notification.Builder recoveredBuilder = Notification.Builder.recoverBuilder(application, notification);

            // A stored channel id takes priority; getValue returns an empty string when none is
            // stored, which selects the default channel.
            String channelName = storage.preferenceStore.getValue("notificationChannelId");
            if (StringUtils.isEmpty(channelName)) {
                channelName = INAPP_SUPPORT_NOTIFICATION_ID; // default channel ID

                NotificationManager notificationManager = AndroidUtils.getNotificationManager(application);
                if (notificationManager != null) {
                    // The default channel is created only when absent, so its settings, including
                    // sound, are fixed at first creation and later calls leave them alone.
                    if (notificationManager.getNotificationChannel(INAPP_SUPPORT_NOTIFICATION_ID) == null) {
                        NotificationChannel notificationChannel = new NotificationChannel(INAPP_SUPPORT_NOTIFICATION_ID, INAPP_SUPPORT_NOTIFICATION_ID, NotificationManager.IMPORTANCE_DEFAULT);
                        notificationChannel.setDescription("");

                        // - we will keep sound selection update from SDK Configuration.
                        Uri channelSoundUri = ResourceUriHelper.resourceUri(application, storage.getInt("notificationSoundId"));
                        if (channelSoundUri != null) {
                            AudioAttributes audioAttributes = new AudioAttributes.Builder().build();
                            notificationChannel.setSound(channelSoundUri, audioAttributes);
                        }

                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }

            } else {
                // When a custom channel id is configured, the default channel is deleted if
                // present so it does not remain in the app's settings.
                NotificationManager notificationManager = AndroidUtils.getNotificationManager(application);
                if (notificationManager != null && notificationManager.getNotificationChannel(INAPP_SUPPORT_NOTIFICATION_ID) != null) {
                    notificationManager.deleteNotificationChannel(INAPP_SUPPORT_NOTIFICATION_ID);
                }
            }

            recoveredBuilder.setChannelId(channelName);

            notification = recoveredBuilder.build();
        }

        DynatraceApiHelper.logDebug("notifMngr", "Notification built, trying to post now.", null);

        // Guards the built result so that notify is never handed null.
        if (notification == null) {
            DynatraceApiHelper.logDebug("AppUtil", "notification is null, not showing.", null);
            return;
        }

        NotificationManager notificationManager = AndroidUtils.getNotificationManager(application);
        if (notificationManager == null) {
            DynatraceApiHelper.logDebug("AppUtil", "NotificationManager is null, not showing.", null);
            return;
        }

        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(application);
            // If the user has turned off notifications for the app, nothing is posted and only the
            // check result is logged.
            boolean areNotificationAllowed = manager.areNotificationsEnabled();
            DynatraceApiHelper.logDebug("AppUtil", "areNotificationAllowed : " + areNotificationAllowed, null);
            if (areNotificationAllowed) {
                String notificationTag = HSFT_NOTIFICATION_TAG + cls.getName();
                DynatraceApiHelper.logDebug("AppUtil", "Showing notification : Tag : " + notificationTag, null);
                // The tag and the fixed id 121 together identify the slot, so a new post for the
                // same activity class replaces the previous notification.
                notificationManager.notify(notificationTag, 121, notification);
            }
        } catch (Exception ex) {
            // Any exception from the compat manager or notify is logged here, so a failed post
            // does not propagate to the executor.
            DynatraceApiHelper.logError("AppUtil", "Error showing notification", ex);
        }
    }

    /**
     * Both branches hand their work to the executor, so this returns before anything is shown or
     * called back. hasToShowNotification forces a notification even when the stored
     * enable_inapp_notificaiton flag is off, but neither overrides isNotificationBlocked.
     */
    public final void postNotification(final String msgBody,
                                       final boolean hasToShowNotification) {
        // While chat is visible, no notification is posted; the listener is told instead, and the
        // return skips the notification branch.
        if (SdkState2.INSTANCE.isChatVisible) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        NotificationCallback callback = listener.get();
                        if (callback != null) {
                            callback.onVisible();
                        }
                    }
                }
            });
            return;
        }
        // For example, with blocked false, hasToShowNotification false and the stored flag true, a
        // notification is posted; with blocked true, nothing is posted whatever the other two
        // values are.
        if (!SdkState2.INSTANCE.isNotificationBlocked && (hasToShowNotification || storage.getBoolean(
                "enable_inapp_notificaiton"))) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    SupportNotifier.showNotification(SupportNotifier.this, msgBody,
                            HSMainActivity.class);
                }
            });
        }
    }
}
