/*
 * Confirmation actions for a merchant token, each paired with a lowercase string that getValue
 * returns.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * These constants have no SerializedName annotations, so Gson by default reads and writes the
 * constant names such as APPROVED. The lowercase strings are reachable only through getValue.
 */
public enum MerchantTokenConfirmationActions {
    APPROVED("approved"),
    CANCEL("cancel"),
    UNKNOWN_ACTION_TYPE("unknownActionType");

    private final String value;
    
    public static final EnumEntries<MerchantTokenConfirmationActions> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<MerchantTokenConfirmationActions> $ENTRIES = EnumEntriesKt.enumEntries(values());

    MerchantTokenConfirmationActions(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
