/*
 * Six NFC error categories, with UNKNOWN_ERROR_TYPE as the last entry. getEntries returns a single
 * EnumEntries list built from values() when the class loads.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BCUiNfcErrorType {
    DECLINE_BY_CARD,
    DECLINE_BY_TERMINAL,
    TRANSACTION_INCIDENT,
    WALLET_ACTION_REQUIRED,
    TOKEN_NOT_FOUND,
    UNKNOWN_ERROR_TYPE;

    private static final EnumEntries<BCUiNfcErrorType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BCUiNfcErrorType> getEntries() {
        return entries;
    }
}
