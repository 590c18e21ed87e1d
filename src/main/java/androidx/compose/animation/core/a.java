package androidx.compose.animation.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// (The minifier had also parked a Ktor request outline and a Firebase version extractor here; they
// stay in those libraries.)
public final class a
{
    /**
     * Appends the number in decimal: c("v", 12, '!') gives "v12!".
     */
    public static String c(final String prefix, final int number, final char suffix) {
        final StringBuilder sb = new StringBuilder(prefix);
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Copies the map first, so later changes to the argument do not show through. The result
     * rejects writes, and a null argument throws.
     */
    public static Map d(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Codes 1 to 6 map to names. Any other code returns the four-letter text "null", not a null
     * reference.
     */
    public static String e(int i) {
        if (i == 1) {
            return "SELECT";
        } else if (i == 2) {
            return "SELECT_LONG";
        } else if (i == 3) {
            return "SELECT_RAW";
        } else if (i == 4) {
            return "UPDATE";
        } else if (i == 5) {
            return "DELETE";
        } else if (i == 6) {
            return "EXECUTE";
        } else {
            return "null";
        }
    }
}
