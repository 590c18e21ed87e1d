/*
 * Requested location accuracy levels, each read and written by Gson under its SerializedName
 * string.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum LocationAccuracy {
    @SerializedName("best") BEST,
    @SerializedName("nearestTenMeters") NEAREST_TEN_METERS,
    @SerializedName("hundredMeters") HUNDRED_METERS,
    @SerializedName("kilometer") KILOMETER,
    @SerializedName("threeKilometers") THREE_KILOMETERS,
    /**
     * Declared last, so it has ordinal 5 and ends the getEntries list. Moving constants changes
     * their ordinals but not their JSON strings.
     */
    @SerializedName("bestForNavigationAccuracy") BEST_FOR_NAVIGATION_ACCURACY;

    public static final EnumEntries<LocationAccuracy> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<LocationAccuracy> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
