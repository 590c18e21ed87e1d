/*
 * Passes its two ints and the string to HashCombiner.combine, in that order, and returns that
 * result unchanged.
 */
package at.privatra.sdk.bluecodesdk.business.models;

import unnamed.HashCombiner;

public final class TextIndexHelper {

    public static int findIndex(String str, int i, int i2) {
        return HashCombiner.combine(i, i2, str);
    }
}
