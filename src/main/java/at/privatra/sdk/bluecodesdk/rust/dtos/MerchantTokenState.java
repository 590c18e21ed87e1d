/*
 * States of a merchant token. Each constant carries its JSON string both in SerializedName, which
 * Gson uses, and in value, which getValue returns. The two copies are identical for every
 * constant.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum MerchantTokenState {
    @SerializedName("active") ACTIVE("active"),
    @SerializedName("revoked") REVOKED("revoked"),
    @SerializedName("userApproved") USER_APPROVED("userApproved"),
    @SerializedName("userDeclined") USER_DECLINED("userDeclined"),
    @SerializedName("unknownMerchantTokenState") UNKNOWN_MERCHANT_TOKEN_STATE("unknownMerchantTokenState");

    private final String value;

    public static final EnumEntries<MerchantTokenState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<MerchantTokenState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    MerchantTokenState(String value) {
        this.value = value;
    }

    /**
     * For example, USER_DECLINED returns "userDeclined", the same text Gson writes for it.
     */
    public final String getValue() {
        return this.value;
    }
}
