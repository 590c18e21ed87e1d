// Stand-in for the Helpshift SDK's string helpers (see com/helpshift/Helpshift.java).
package com.helpshift.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
