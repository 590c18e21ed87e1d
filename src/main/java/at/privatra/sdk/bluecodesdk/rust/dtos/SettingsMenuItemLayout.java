/*
 * Settings menu item layouts. Only BALANCE exists, so getEntries holds one element, and Gson maps
 * just "balance", returning null for any other string.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum SettingsMenuItemLayout {
    @SerializedName("balance") BALANCE("balance");

    private final String value;
    
    public static final EnumEntries<SettingsMenuItemLayout> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<SettingsMenuItemLayout> $ENTRIES = EnumEntriesKt.enumEntries(values());

    SettingsMenuItemLayout(String value) {
        this.value = value;
    }

    /**
     * BALANCE returns "balance", the same text as its annotation.
     */
    public final String getValue() {
        return this.value;
    }
}
