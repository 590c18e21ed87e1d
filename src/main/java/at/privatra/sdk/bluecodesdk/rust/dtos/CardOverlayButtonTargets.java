/*
 * Names where a card overlay button leads, as JSON strings mapped by Gson through SerializedName.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum CardOverlayButtonTargets {
    @SerializedName("none") NONE,
    @SerializedName("internal") INTERNAL,
    @SerializedName("external") EXTERNAL,
    /**
     * The JSON string is camel case "deepLink" while the constant is DEEPLINK, so only the
     * annotation links the two.
     */
    @SerializedName("deepLink") DEEPLINK,
    @SerializedName("unknownTarget") UNKNOWN_TARGET;

    public static final EnumEntries<CardOverlayButtonTargets> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<CardOverlayButtonTargets> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
