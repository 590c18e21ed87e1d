/*
 * Actions a settings menu item can trigger. Each JSON string is kept in SerializedName for Gson
 * and again in value for getValue.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum SettingsMenuItemAction {
    @SerializedName("openUrl") OPEN_URL("openUrl"),
    /**
     * Only this exact string reaches UNKNOWN_MENU_ITEM_ACTION. Gson leaves other unknown strings
     * as null.
     */
    @SerializedName("unknownMenuItemAction") UNKNOWN_MENU_ITEM_ACTION("unknownMenuItemAction");

    private final String value;

    public static final EnumEntries<SettingsMenuItemAction> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<SettingsMenuItemAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    SettingsMenuItemAction(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
