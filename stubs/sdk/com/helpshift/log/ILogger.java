// Stand-in for the Helpshift SDK's logger type (see com/helpshift/Helpshift.java).
package com.helpshift.log;

public interface ILogger {
    void log(LogLevel level, String tag, String message, Throwable throwable);
}
