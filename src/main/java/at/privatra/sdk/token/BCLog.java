/*
 * Static logging facade that forwards each call to one shared ILogger set through setLogger. Calls
 * are only valid after setLogger has stored a logger, because the field starts as null and every
 * method dereferences it.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.core.ILogger;

public final class BCLog {

    /**
     * Shared by every caller in the process; replacing it redirects all later log calls.
     */
    public static ILogger logger;

    /**
     * Each method returns whatever the current logger returns for the same arguments.
     */
    public static int d(String str, String str2) {
        return logger.d(str, str2);
    }

    public static int dev(String str, String str2) {
        return logger.dev(str, str2);
    }

    public static int e(String str, String str2) {
        return logger.e(str, str2);
    }

    public static int i(String str, String str2) {
        return logger.i(str, str2);
    }

    public static int v(String str, String str2) {
        return logger.v(str, str2);
    }

    public static int w(String str, String str2) {
        return logger.w(str, str2);
    }

    public static int wtf(String str, String str2) {
        return logger.wtf(str, str2);
    }

    public static int d(String str, String str2, Throwable th) {
        return logger.d(str, str2, th);
    }

    public static int dev(String str, String str2, Throwable th) {
        return logger.dev(str, str2, th);
    }

    public static int e(String str, String str2, Throwable th) {
        return logger.e(str, str2, th);
    }

    public static int i(String str, String str2, Throwable th) {
        return logger.i(str, str2, th);
    }

    public static int v(String str, String str2, Throwable th) {
        return logger.v(str, str2, th);
    }

    public static int w(String str, String str2, Throwable th) {
        return logger.w(str, str2, th);
    }

    public static int wtf(String str, String str2, Throwable th) {
        return logger.wtf(str, str2, th);
    }

    /**
     * This overload and the wtf one below take a Throwable without a message.
     */
    public static int w(String str, Throwable th) {
        return logger.w(str, th);
    }

    public static int wtf(String str, Throwable th) {
        return logger.wtf(str, th);
    }

    /**
     * Answers for the current logger's threshold, so the result can change after setLogger.
     */
    public static boolean isLoggable(int i) {
        return logger.isLoggable(i);
    }

    /**
     * The priority value is passed through unchanged for the logger to interpret.
     */
    public static int println(int i, String str, String str2) {
        return logger.println(i, str, str2);
    }

    /**
     * Passing null makes every later log call fail with a NullPointerException.
     */
    public static void setLogger(ILogger logger) {
        BCLog.logger = logger;
    }
}
