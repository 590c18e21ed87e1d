// Stand-in for the Helpshift SDK X help-desk library (com.helpshift:helpshift-sdkx, which no registry
// here serves): the public calls that the app makes, kept on the device. There is no help-desk
// backend: the FAQ and conversation screen is a plain local screen (HSMainActivity), a push from
// the help desk is posted through the tree's SupportNotifier.
package com.helpshift;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dynatrace.agent.api.DynatraceApiHelper;
import com.helpshift.activities.HSMainActivity;
import com.helpshift.concurrency.TaskExecutor;
import com.helpshift.core.SupportConfig;
import com.helpshift.notification.SupportNotifier;
import com.helpshift.storage.AppSettings;

import java.util.HashMap;
import java.util.Map;

public final class Helpshift {
    static SupportNotifier notifier;

    private Helpshift() {
    }

    public static synchronized void install(Application application, String platformId, String domain,
                                            Map<String, Object> config) throws HelpshiftInstallException {
        AppSettings settings = new AppSettings(application);
        for (Map.Entry<String, Object> entry : DynatraceApiHelper.withDefaults(new HashMap<>(config)).entrySet()) {
            settings.put(entry.getKey(), entry.getValue());
        }
        settings.put("enable_inapp_notificaiton", settings.getBoolean("enableInAppNotification"));
        settings.put("platformId", String.valueOf(platformId));
        settings.put("domain", String.valueOf(domain));
        SupportNotifier created = new SupportNotifier();
        created.application = application;
        created.storage = settings;
        created.core = new SupportConfig(application);
        created.executor = new TaskExecutor();
        notifier = created;
    }

    private static AppSettings settings() {
        if (notifier == null) {
            throw new IllegalStateException("Helpshift is not installed");
        }
        return notifier.storage;
    }

    public static void registerPushToken(String token) {
        // The token is only stored here. The real SDK also registers it with the help desk so that
        // pushes can reach the device.
        settings().put("pushToken", token == null ? "" : token);
    }

    public static void login(Map<String, String> userData) {
        String userId = userData.get("userId");
        settings().put("userId", userId == null ? "" : userId);
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        // The config map is ignored here. The real SDK applies it to the conversation it opens.
        show(activity, "WEBCHAT_SERVICE_FLAG");
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        show(activity, "HELP_CENTER_SERVICE_FLAG");
    }

    private static void show(Activity activity, String mode) {
        settings();
        activity.startActivity(new Intent(activity, HSMainActivity.class).putExtra("SERVICE_MODE", mode));
    }

    /** A push from the help desk: its "alert" text becomes a support notification; a push without one shows nothing. */
    public static void handlePush(Map<String, String> data) {
        String alert = data.get("alert");
        if (notifier != null && alert != null && !alert.isEmpty()) {
            notifier.postNotification(alert, false);
        }
    }
}
