/*
 * Kinds of NFC error, mapped from JSON strings by Gson through SerializedName.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum NfcErrorType {
    @SerializedName("declineByCard") DECLINE_BY_CARD,
    @SerializedName("declineByTerminal") DECLINE_BY_TERMINAL,
    @SerializedName("transactionIncident") TRANSACTION_INCIDENT,
    @SerializedName("walletActionRequired") WALLET_ACTION_REQUIRED,
    @SerializedName("tokenNotFound") TOKEN_NOT_FOUND,
    /**
     * Matches only the literal "unknownErrorType". Any other unrecognised string becomes null
     * under Gson's default enum handling, so a null check is needed besides this constant.
     */
    @SerializedName("unknownErrorType") UNKNOWN_ERROR_TYPE;

    public static final EnumEntries<NfcErrorType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<NfcErrorType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
