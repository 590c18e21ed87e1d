/*
 * Holds one backend notification as public final fields set once by the constructor; callbackPath
 * is kept exactly as given, and nothing here checks it or joins it to a base.
 */
package at.privatra.sdk.token;

/**
 * A notification of the backend: its texts, type and the path to call back.
 */
public final class NotificationPayload {
    public final String title;
    public final String description;
    public final BCNotificationType type;
    public final String callbackPath;

    public NotificationPayload(String title, String description, BCNotificationType type, String callbackPath) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.callbackPath = callbackPath;
    }
}
