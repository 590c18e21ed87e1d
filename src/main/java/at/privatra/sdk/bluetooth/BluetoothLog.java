/*
 * Static holder of one logger shared by the whole bluetooth package. Each call checks for it, so
 * messages sent before setLogger, or after setLogger(null), are dropped.
 */
package at.privatra.sdk.bluetooth;

import at.privatra.sdk.core.ILogger;

/**
 * The Bluetooth part's log: the manager sets the SDK logger with the environment's level, and
 * nothing is logged before that.
 */
final class BluetoothLog {

    private static ILogger logger;

    private BluetoothLog() {
    }

    static void setLogger(ILogger rootLogger) {
        logger = rootLogger;
    }

    static void debug(String tag, String message) {
        if (logger != null) {
            logger.d(tag, message);
        }
    }

    static void error(String tag, String message) {
        if (logger != null) {
            logger.e(tag, message);
        }
    }
}
