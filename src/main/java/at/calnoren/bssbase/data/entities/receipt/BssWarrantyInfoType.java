/*
 * Names the three ways warranty information can be given: none, an end date, or an info text.
 */
package at.calnoren.bssbase.data.entities.receipt;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BssWarrantyInfoType {
    NO_WARRANTY,
    WARRANTY_END_DATE,
    WARRANTY_INFO_TEXT;

    /**
     * Created once when the class loads, and shared by every getEntries call.
     */
    private static final EnumEntries<BssWarrantyInfoType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static EnumEntries<BssWarrantyInfoType> getEntries() {
        return $ENTRIES;
    }
}
