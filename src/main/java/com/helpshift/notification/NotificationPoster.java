/*
 * Marker interface with no methods; SupportNotifier implements it.
 */
package com.helpshift.notification;

public interface NotificationPoster {
}
