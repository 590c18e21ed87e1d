/*
 * NFD splits letters into a base letter plus combining marks; deleting every \p{M} mark leaves the
 * base, so é becomes e.
 */
package at.calnoren.bssbase.utils;

import java.text.Normalizer;

public class BssTextUtils {
    /** Removes the accents of a text, e.g. "Ä" becomes "A". */
    public static String deAccent(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
