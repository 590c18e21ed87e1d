/*
 * Maps layout component kinds from JSON through Gson: "cards" to CARDS and "unknownComponent" to
 * UNKNOWN_COMPONENT. Any other string comes back as null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum LayoutComponent {
    @SerializedName("cards") CARDS,
    @SerializedName("unknownComponent") UNKNOWN_COMPONENT;

    public static final EnumEntries<LayoutComponent> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<LayoutComponent> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
