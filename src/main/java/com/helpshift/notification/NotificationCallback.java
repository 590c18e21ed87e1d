/*
 * Callback that SupportNotifier invokes, on its executor, when a message arrives while chat is
 * already visible.
 */
package com.helpshift.notification;

public interface NotificationCallback {
    void onVisible();
}
