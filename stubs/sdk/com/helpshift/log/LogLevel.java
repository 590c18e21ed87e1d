// Stand-in for the Helpshift SDK's log levels (see com/helpshift/Helpshift.java).
package com.helpshift.log;

public enum LogLevel {
    DEBUG,
    ERROR
}
