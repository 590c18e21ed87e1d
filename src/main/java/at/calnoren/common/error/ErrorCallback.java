/*
 * Single-method interface, so a lambda can implement it.
 */
package at.calnoren.common.error;

/**
 * Receives the errors that ErrorHandler is given.
 */
public interface ErrorCallback {
    void onError(Throwable ex);
}
