/*
 * Three status values with ordinals 0 to 2 in declaration order. The entries list is built once
 * from values() and holds them in that same order.
 */
package at.calnoren.mpccore.local.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TacStatusLocal {
    NOT_ACCEPTED,
    ACCEPTED_OFFLINE,
    ACCEPTED;


    private static final EnumEntries entries;

    static {
        TacStatusLocal[] valuesOrdinals = values();

        entries = EnumEntriesKt.enumEntries(valuesOrdinals);
    }

    public static EnumEntries<TacStatusLocal> getEntries() {
        return entries;
    }
}
