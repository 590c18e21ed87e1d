/*
 * Passes three strings in order to one static helper and returns its result.
 */
package at.privatra.sdk.token;

public final class StringJoiner {

    public static String join(String first, String delimiter, String last) {
        return android.support.v4.media.f.b(first, delimiter, last);
    }
}
