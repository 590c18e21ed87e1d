/*
 * Builds a card type whose fields all take fixed values, except for the first string.
 */
package at.calnoren.data.extension;

import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType;

public final class CardTypeExtensions {

    public static MPCCardType createCardType(int i, String str) {
        // When bit 0 of i is set, the passed str is replaced by an empty string; for example, i=1
        // with str "x" yields "".
        if ((i & 1) != 0) {
            str = "";
        }
        return new MPCCardType(str, "", "type", null, null, null, null, true, true, null, true, true, true, null, true, true, true, true, true, true, true, true, true, true, true, null, null, null, MPCCardType.CardNumberVisibility.VISIBLE, null, true);
    }
}
