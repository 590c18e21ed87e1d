/*
 * Says whether the PIN is managed by the SDK or by the app, reading "managedBySdk" and
 * "managedByApp" through Gson. There is no unknown constant, so any other string deserializes to
 * null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum PinModesDto {
    @SerializedName("managedBySdk") MANAGED_BY_SDK,
    @SerializedName("managedByApp") MANAGED_BY_APP;

    public static final EnumEntries<PinModesDto> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<PinModesDto> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
