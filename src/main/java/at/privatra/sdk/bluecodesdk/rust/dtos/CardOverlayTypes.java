/*
 * Sets the kind of card overlay from the JSON strings "warning", "blocker" and
 * "unknownOverlayType", mapped by Gson. getEntries lists the three constants in declaration order.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum CardOverlayTypes {
    @SerializedName("warning") WARNING,
    @SerializedName("blocker") BLOCKER,
    @SerializedName("unknownOverlayType") UNKNOWN_OVERLAY_TYPE;

    public static final EnumEntries<CardOverlayTypes> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<CardOverlayTypes> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
