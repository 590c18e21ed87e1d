package at.calnoren.bssbase.utils;

import android.text.TextUtils;
import android.util.Log;

import at.calnoren.bssbase.data.entities.BssLogTypeEnum;

import java.net.UnknownHostException;

/**
 * Static logcat helper. Every write goes through logMessage and is dropped unless enableLogs(true)
 * has been called.
 */
public class BssLogUtils {

    /**
     * Off by default. It gates only logcat output and printStackTrace; reporting in logException
     * happens either way.
     */
    private static boolean logsEnabled = false;

    /**
     * Returns the name of the class and method (and line number) of the stack frame at the given offset.
     */
    private static String getCallerLocation(int offset) {
        // Returns an empty string when the stack is shorter than offset, so logMessage then writes
        // the message without a location prefix.
        StringBuffer buffer = new StringBuffer();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null && elements.length > offset) {
            StackTraceElement element = elements[offset];

            buffer.append(element.getClassName());

            buffer.append(".");
            buffer.append(element.getMethodName());

            buffer.append("(");
            buffer.append(element.getLineNumber());
            buffer.append(")");
        }
        return buffer.toString();
    }

    /**
     * Writes the given message to the standard android logcat with the log level DEBUG.
     *
     * @param message The message to log
     */
    public static void log(String message) {
        logMessage(BssLogTypeEnum.DEBUG, null, message, true, true);
    }

    /**
     * Writes the given tag and message to the standard android logcat with the log level DEBUG.
     *
     * @param tag   A tag to distinguish the message for filtering only those messages with this given tag
     * @param message The message to log
     */
    public static void log(String tag, String message) {
        logMessage(BssLogTypeEnum.DEBUG, tag, message, true, true);
    }

    /**
     * Writes the given message and log type to the standard android logcat.
     *
     * @param type    The log type
     * @param message The message to log
     */
    public static void log(BssLogTypeEnum type, String message) {
        logMessage(type, null, message, true, true);
    }

    /**
     * Writes the given tag, message and log type to the standard android logcat.
     *
     * @param type    The log type
     * @param tag     A tag to distinguish the message for filtering only those messages with this given tag
     * @param message The message to log
     */
    public static void log(BssLogTypeEnum type, String tag, String message) {
        logMessage(type, tag, message, true, true);
    }

    /**
     * Writes the given tag, message, throwable and log type to the standard android logcat.
     *
     * @param type    The log type
     * @param tag     A tag to distinguish the message for filtering only those messages with this given tag
     * @param message The message to log
     * @param throwable    A throwable which information will be logged also
     */
    public static void log(BssLogTypeEnum type, String tag, String message, Throwable throwable) {
        // The trace is appended with no separator, and a null message becomes the text "null"
        // followed by the trace.
        message = message + Log.getStackTraceString(throwable);
        logMessage(type, tag, message, true, true);
    }

    public static void log(BssLogTypeEnum type, String tag, String message,
                           boolean enableTagPrefix, boolean enableMessagePrefix) {
        logMessage(type, tag, message, enableTagPrefix, enableMessagePrefix);
    }

    /**
     * Writes the given tag, message and log type to the standard android logcat.
     *
     * @param type               The log type
     * @param tag                A tag to distinguish the message for filtering only those messages with this given tag
     * @param message            The message to log
     * @param enableTagPrefix    enables the default prefix for the tag
     * @param enableMessagePrefix    enables the default prefix for the message
     */
    private static void logMessage(BssLogTypeEnum type, String tag, String message,
                                   boolean enableTagPrefix, boolean enableMessagePrefix) {
        // Nothing is built while logging is off, so the stack walk costs nothing in that case.
        if (logsEnabled) {
            StringBuffer tagBuffer = new StringBuffer();
            if (enableTagPrefix) {
                tagBuffer.append("BssLog");
            }
            if (!TextUtils.isEmpty(tag)) {
                if (tagBuffer.length() > 0) {
                    tagBuffer.append(": ");
                }
                tagBuffer.append(tag);
            }
            // Falls back to "-" so logcat never gets an empty tag. For example, prefix on with tag
            // "Net" gives "BssLog: Net"; prefix off with no tag gives "-".
            String safeTag = tagBuffer.length() > 0 ? tagBuffer.toString():"-";

            StringBuffer messageBuffer = new StringBuffer();
            if (enableMessagePrefix) {
                // Depth 5 assumes exactly one public log overload sits between the caller and
                // logMessage. Calling logMessage through a deeper or shallower path reports the
                // wrong frame.
                String callerLocation = getCallerLocation(5);
                if (!TextUtils.isEmpty(callerLocation)) {
                    messageBuffer.append(callerLocation);
                }
            }
            if (!TextUtils.isEmpty(message)) {
                if (messageBuffer.length() > 0) {
                    messageBuffer.append(": ");
                }
                messageBuffer.append(message);
            }
            // Like the tag, the message becomes "-" when both the location and the text are empty.
            String safeMessage = messageBuffer.length() > 0 ? messageBuffer.toString():"-";

            //replace carriage return
            safeTag = safeTag.replace("\r","");
            // Carriage returns are stripped from both tag and message before writing.
            safeMessage = safeMessage.replace("\r","");

            // type must not be null, because a switch on a null enum throws NullPointerException.
            switch (type) {
                case ERROR:
                    Log.e(safeTag, safeMessage);
                    break;
                case WARN:
                    Log.w(safeTag, safeMessage);
                    break;
                case INFO:
                    Log.i(safeTag, safeMessage);
                    break;
                case DEBUG:
                    Log.d(safeTag, safeMessage);
                    break;
                case VERBOSE:
                    Log.v(safeTag, safeMessage);
                    break;
                // Any other enum value is written at VERBOSE.
                default:
                    Log.v(safeTag, safeMessage);
                    break;
            }

        }
    }

    /**
     * Logs an exception and reports it via {@link BssExceptionHandler}.
     *
     * @param throwable the exception
     */
    public static void logException(Throwable throwable) {
        logException(throwable, true);
    }

    /**
     * Logs an exception and may report it via {@link BssExceptionHandler}.
     *
     * @param throwable the exception
     * @param publish   specifies if throwable should also be reported
     */
    public static void logException(Throwable throwable, boolean publish) {
        if (throwable != null) {
            if (isLoggingEnabled()) {
                // Printing follows the logging switch, but reporting below does not.
                throwable.printStackTrace();
            }
            // Throwables with an UnknownHostException anywhere in the cause chain are logged but
            // never reported.
            if (publish && !hasUnknownHostCause(throwable)) {
                //send the exception
                BssExceptionHandler.reportException(throwable);
            }
        }
    }

    /**
     * Walks getCause() from the given throwable down; returns false for null.
     */
    private static boolean hasUnknownHostCause(Throwable throwable) {
        boolean result = false;
        while (throwable != null) {
            if (throwable instanceof UnknownHostException) {
                result = true;
                break;
            }
            throwable = throwable.getCause();
        }
        return result;
    }

    public static void enableLogs(boolean enable) {
        logsEnabled = enable;
    }

    public static boolean isLoggingEnabled() {
        return logsEnabled;
    }

}
