/*
 * Posts a system notification that opens a URL through UrlSchemeActivity when tapped. For
 * openArticle URLs on API 16 and later, it tries to add an expanded view with the item's image.
 * sendNotification builds the base notification first, then either posts it directly or hands it
 * to showRichNotification. That method fetches the item and then its image asynchronously through
 * BssWebservice. Failures while fetching or decoding fall back to posting the plain notification
 * under the same random ID. The rich layout is attached by assigning bigContentView on the
 * already-built Notification just before notifying.
 */
package at.calnoren.mobilepocket;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssItemTypeEnum;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.data.BundleSettings;
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity;

import java.util.Random;

public class NotificationUtil {
    /**
     * Channel ID given to NotificationCompat.Builder; on Android 8.0 and later a notification is
     * shown only if a channel with this ID has been created.
     */
    public static final String DEFAULT_CHANNEL_ID = "default";

    public static void sendNotification(final Context context, final String title, final String message, final String openUrl) {
        // Does nothing without a context or when the notification setting is turned off.
        if (context == null || !BundleSettings.getNotificationEnabled()) {
            return;
        }
        // Rich mode is chosen only when the URL resolves to an openArticle action with a non-empty
        // id query parameter.
        boolean showRichNotification = !TextUtils.isEmpty(getOpenArticleId(openUrl));
        // Random ID from 0 to 543253, also used as the PendingIntent request code; a collision
        // with a still-visible notification's ID replaces that notification.
        final int notificationId = new Random().nextInt(543254);
        final Notification notification = buildNotification(context, title, message, openUrl, notificationId);
        // Expanded RemoteViews through bigContentView need API 16, so older devices always get the
        // plain notification.
        if (showRichNotification && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            showRichNotification(context, notificationId, notification, title, message, openUrl);
        } else {
            showNotification(context, notificationId, notification);
        }
    }


    private static Notification buildNotification(final Context context, final String title, final String message, final String openUrl, final int notificationId) {
        Intent intent = new Intent(context, UrlSchemeActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP closes
        // activities above an existing UrlSchemeActivity instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PARAM_URL", openUrl);
        // Extras do not make PendingIntents distinct, so the per-notification request code keeps
        // each notification's URL separate; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        // Auto-cancel removes the notification when tapped; DEFAULT_ALL turns on the default
        // sound, vibration and lights.
        return new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .build();
    }

    /**
     * Posting with an ID that is already showing replaces that notification rather than adding a
     * second one.
     */
    private static void showNotification(final Context context, final int notificationId, final Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void showRichNotification(final Context context, final int notificationId, final Notification notification, final String title, final String message, final String openUrl) {
        // The ID is derived again from the URL; sendNotification has already checked it, so the
        // else branch only logs and posts nothing.
        String openArticleId = getOpenArticleId(openUrl);
        if (!TextUtils.isEmpty(openArticleId)) {
            // First async step: load the item so that its image and type are known.
            BssWebservice.getInstance().getItemAsync(openArticleId, new BssResultHandler<BssItem>() {
                @Override
                protected void onResult(final BssItem offer) {
                    super.onResult(offer);
                    // An item without an image ID cannot give a rich view, so the plain
                    // notification is posted instead.
                    if (offer != null && offer.getImage() != null && !TextUtils.isEmpty(offer.getImage().getId())) {
                        // The image is requested at the device's screen width in pixels, with the
                        // height set to 0 before the download.
                        offer.getImage().setWidth(context.getResources().getDisplayMetrics().widthPixels);
                        offer.getImage().setHeight(0);
                        BssWebservice.getInstance().getImageAsync(offer.getImage(), new BssResultHandler<byte[]>() {
                            @Override
                            protected void onResult(byte[] offerImage) {
                                super.onResult(offerImage);
                                Bitmap offerBitmap = null;
                                try {
                                    // A null byte array throws here and is caught like any
                                    // decoding error; data that cannot be decoded makes
                                    // decodeByteArray return null, which the check below handles.
                                    offerBitmap = BitmapFactory.decodeByteArray(offerImage, 0, offerImage.length);
                                } catch (Exception e) {
                                    BssLogUtils.logException(e, true);
                                }
                                if (offerBitmap != null) {
                                    String actionText = getActionText(context, offer);
                                    // Redemption text and info are passed empty so their rows are
                                    // hidden; only title, message, action label and image are
                                    // shown.
                                    notification.bigContentView = buildRichNotificationView(context, title, message, "", "", actionText, offerBitmap);
                                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(notificationId, notification);
                                } else {
                                    BssLogUtils.logException(new Exception("Image download impossible"), true);
                                    showNotification(context, notificationId, notification);
                                }
                            }

                            @Override
                            protected void onError(Exception exception) {
                                super.onError(exception);
                                BssLogUtils.logException(exception, true);
                                showNotification(context, notificationId, notification);
                            }
                        });
                    } else {
                        BssLogUtils.logException(new Exception("Offer download impossible"), true);
                        showNotification(context, notificationId, notification);
                    }
                }

                @Override
                protected void onError(Exception exception) {
                    super.onError(exception);
                    BssLogUtils.logException(exception, true);
                    showNotification(context, notificationId, notification);
                }
            });
        } else {
            BssLogUtils.logException(new Exception("Offer id invalid"), true);
        }
    }

    /**
     * Returns the id query parameter only when UrlSchemeActivity accepts the URI and reports the
     * openArticle action. For example, such a URI with query id=42 yields "42". An empty URL, a
     * rejected URI or any other action gives null.
     */
    private static String getOpenArticleId(String openUrl) {
        String id = null;
        if (!TextUtils.isEmpty(openUrl)) {
            Uri uri = Uri.parse(openUrl);
            String action = UrlSchemeActivity.validateAndRetrieveAction(uri);
            if (action != null) {
                switch (action) {
                    case "openArticle":
                        id = uri.getQueryParameter("id");
                        break;
                }
            }
        }
        return id;
    }

    /**
     * Fills the rich layout; the redemption text, redemption info and action rows are each shown
     * only when their text is non-empty, and null is returned without a context.
     */
    private static RemoteViews buildRichNotificationView(final Context context, final String title, final String message, final String redemptionText, final String redemptionInfo, final String actionText, final Bitmap image) {
        RemoteViews remoteViews = null;
        if (context != null) {
            // RemoteViews are inflated outside this app's process, so the layout is named by
            // package name plus resource ID.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_rich_notification);
            remoteViews.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification);
            remoteViews.setTextViewText(R.id.notification_title, title);
            remoteViews.setTextViewText(R.id.notification_message, message);
            remoteViews.setTextViewText(R.id.redemption_text, redemptionText);
            remoteViews.setViewVisibility(R.id.redemption_text, TextUtils.isEmpty(redemptionText) ? View.GONE : View.VISIBLE);
            remoteViews.setTextViewText(R.id.redemption_info, redemptionInfo);
            remoteViews.setViewVisibility(R.id.redemption_info, TextUtils.isEmpty(redemptionInfo) ? View.GONE : View.VISIBLE);
            remoteViews.setTextViewText(R.id.notification_action, actionText);
            remoteViews.setViewVisibility(R.id.notification_action, TextUtils.isEmpty(actionText) ? View.GONE : View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.notification_image, image);
        }
        return remoteViews;
    }

    /**
     * Maps the item type to a localized action label. A null context, item or type, or a type not
     * listed, yields null, which hides the action row in the rich layout.
     */
    private static String getActionText(Context context, BssItem bssItem) {
        String actionText = null;
        if (context != null && bssItem != null) {
            BssItemTypeEnum itemTypeEnum = bssItem.getItemTypeEnum();
            if (itemTypeEnum != null) {
                switch (itemTypeEnum) {
                    case OFFER:
                        actionText = context.getString(R.string.push_notification_action_text_offer);
                        break;
                    case COUPON:
                        actionText = context.getString(R.string.push_notification_action_text_coupon);
                        break;
                    case EVENT:
                        actionText = context.getString(R.string.push_notification_action_text_event);
                        break;
                    case INFO:
                        actionText = context.getString(R.string.push_notification_action_text_info);
                        break;
                    case HINT:
                        actionText = context.getString(R.string.push_notification_action_text_hint);
                        break;
                    case TICKET:
                        actionText = context.getString(R.string.push_notification_action_text_ticket);
                        break;
                    case APPOINTMENT:
                        actionText = context.getString(R.string.push_notification_action_text_appointment);
                        break;
                    case OTHER:
                        actionText = context.getString(R.string.push_notification_action_text_other);
                        break;
                }
            }
        }
        return actionText;
    }
}
