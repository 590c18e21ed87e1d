/*
 * Banner severities for a settings menu item. Gson uses the SerializedName strings, and getValue
 * returns the same text kept in value.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum SettingsMenuItemBannerType {
    @SerializedName("warning") WARNING("warning"),
    @SerializedName("error") ERROR("error"),
    /**
     * There is no unknown constant here, so any JSON string other than these three deserializes to
     * null.
     */
    @SerializedName("info") INFO("info");

    private final String value;

    public static final EnumEntries<SettingsMenuItemBannerType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<SettingsMenuItemBannerType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    SettingsMenuItemBannerType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
