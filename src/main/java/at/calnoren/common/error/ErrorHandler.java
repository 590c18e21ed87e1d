/*
 * One static slot holds the callback; setting a new one replaces it, and setting null removes it.
 */
package at.calnoren.common.error;

/**
 * Hands errors to the one callback that the application installed; without one they are dropped.
 */
public final class ErrorHandler {
    private static ErrorCallback callback;

    private ErrorHandler() {
    }

    public static void setCallback(ErrorCallback errorCallback) {
        callback = errorCallback;
    }

    public static void handle(Throwable ex) {
        // Reading the field once means the null check and the call see the same callback.
        ErrorCallback current = callback;
        if (current != null) {
            current.onError(ex);
        }
    }
}
