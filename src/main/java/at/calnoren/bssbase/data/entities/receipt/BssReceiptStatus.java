/*
 * Lists the two receipt states, FOUND and PENDING.
 */
package at.calnoren.bssbase.data.entities.receipt;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BssReceiptStatus {
    FOUND,
    PENDING;

    /**
     * Built once from values(), so getEntries returns this same instance on every call.
     */
    private static final EnumEntries<BssReceiptStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static EnumEntries<BssReceiptStatus> getEntries() {
        return $ENTRIES;
    }
}
