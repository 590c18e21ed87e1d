/*
 * Names who created a check-in code, as JSON strings mapped by Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum CheckinCodeCreator {
    @SerializedName("privatra") PRIVATRA,
    @SerializedName("alipay") ALIPAY,
    /**
     * Gson reads both "unknownCreator" and "unknown" into UNKNOWN_CREATOR, but it always writes
     * "unknownCreator", the value attribute.
     */
    @SerializedName(alternate = "unknown", value = "unknownCreator") UNKNOWN_CREATOR;

    public static final EnumEntries<CheckinCodeCreator> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<CheckinCodeCreator> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
