/*
 * Keeps a static list of listeners and passes each reported throwable to every listener in order
 * of registration; addListener rejects null with a RuntimeException and keeps duplicates.
 */
package at.calnoren.bssbase.utils;

import java.util.ArrayList;
import java.util.List;

public class BssExceptionHandler {

    private static List<BssOnExceptionListener> listeners = new ArrayList<>(1);

    public static void reportException(Throwable e) {
        notifyListeners(e);
    }

    public static void addListener(BssOnExceptionListener listener) {
        if (listener == null) {
            throw new RuntimeException("Exception listener is null");
        }
        listeners.add(listener);
    }

    private static void notifyListeners(Throwable e) {
        for (BssOnExceptionListener listener : listeners) {
            listener.onException(e);
        }
    }
}
