/*
 * Single-method callback type that passes a Throwable to whoever implements onException.
 */
package at.calnoren.bssbase.utils;

public interface BssOnExceptionListener {
    void onException(Throwable throwable);
}
