/*
 * Picks a custom layout slot, header or footer, by its JSON string mapped by Gson. getEntries
 * exposes the three constants as a Kotlin EnumEntries list created once at class initialization.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum CustomLayoutComponent {
    @SerializedName("header") HEADER,
    @SerializedName("footer") FOOTER,
    @SerializedName("unknownComponent") UNKNOWN_COMPONENT;

    public static final EnumEntries<CustomLayoutComponent> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<CustomLayoutComponent> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
