/*
 * Lists card lifecycle states. Each constant holds its JSON string twice: once in SerializedName,
 * which Gson uses, and once in value, for code that needs the string directly. The two copies must
 * stay equal.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum CardState {
    @SerializedName("active") ACTIVE("active"),
    @SerializedName("deleted") DELETED("deleted"),
    @SerializedName("onboarding") ONBOARDING("onboarding"),
    @SerializedName("preview") PREVIEW("preview"),
    @SerializedName("suspended") SUSPENDED("suspended");
    
    public static final EnumEntries<CardState> getEntries() {
        return $ENTRIES;
    }
    
    private final String value;

    private static final EnumEntries<CardState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    CardState(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string; for example, ONBOARDING gives "onboarding".
     */
    public final String getValue() {
        return this.value;
    }
}
