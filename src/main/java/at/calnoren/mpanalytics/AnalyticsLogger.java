package at.calnoren.mpanalytics;

/**
 * AnalyticsLogger to log analytical data to a given logger
 */
public abstract class AnalyticsLogger implements AnalyticsListener {
    /**
     * Log to the set logger.
     * If analytics is disabled, "[ANALYTICS OFF]" will be
     * prepended to the message.
     */
    public static void log(String message) {
        // Disabling analytics does not silence logging; it only tags the message. Nothing is
        // written while logger is null.
        String prefix = LastLocationTask.enabled ? "" : "[ANALYTICS OFF] ";
        androidx.savedstate.serialization.a loggingInterface =
                LastLocationTask.logger;
        if (loggingInterface != null) {
            loggingInterface.invoke(prefix + message);
        }
    }
}
