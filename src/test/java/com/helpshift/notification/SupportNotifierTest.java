/*
 * Robolectric tests for the help-desk SDK's support notifier. A push with an alert text becomes a
 * notification while the chat is hidden. When the chat is marked visible, the registered callback
 * runs instead and nothing is posted. The visibility flag lives on the shared SdkState2 singleton,
 * so each test's change is undone afterwards, and the notification manager's shadow collects what
 * is posted.
 */
package com.helpshift.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.helpshift.Helpshift;
import com.helpshift.core.SdkState2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** A help-desk push becomes a support notification, unless the chat is on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportNotifierTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow records posted notifications so the tests can read them back.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void hideChat() {
        // Reset after every test because SdkState2.INSTANCE outlives it; a chat left visible would
        // stop notifications in a later test.
        SdkState2.INSTANCE.isChatVisible = false;
    }

    private static void waitFor(CountDownLatch latch) throws InterruptedException {
        // Fails the test after 5 s instead of letting it hang when the latch is never counted
        // down.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void pushIsPostedAsNotification() throws Exception {
        Helpshift.install(app, "platform", "domain.example", new HashMap<>());
        Helpshift.handlePush(Collections.singletonMap("alert", "A new reply"));
        // Polls for up to 50 × 100 ms = 5 s and stops at the first notification; if none arrives,
        // the lookup below gives null and the test fails.
        for (int i = 0; i < 50 && notifications.getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Looked up by the tag and id the notifier posts under, not by position.
        Notification notification = notifications.getNotification(
                "hsft_notification_tag_com.helpshift.activities.HSMainActivity", 121);
        assertEquals("A new reply", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel must be the notifier's own support channel constant.
        assertEquals(SupportNotifier.INAPP_SUPPORT_NOTIFICATION_ID, notification.getChannelId());
    }

    @Test
    public void visibleChatIsToldInsteadOfNotifying() throws Exception {
        Helpshift.install(app, "platform", "domain.example", new HashMap<>());
        // The notifier is built directly and given its executor and listener by hand.
        SupportNotifier notifier = new SupportNotifier();
        notifier.executor = new com.helpshift.concurrency.TaskExecutor();
        CountDownLatch told = new CountDownLatch(1);
        // The callback is held in a local, so the weak reference set next still reaches it while
        // the test runs.
        NotificationCallback callback = told::countDown;
        notifier.listener = new java.lang.ref.WeakReference<>(callback);
        // Set after install and before posting, so the notifier sees a visible chat.
        SdkState2.INSTANCE.isChatVisible = true;

        notifier.postNotification("A new reply", true);

        waitFor(told);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
