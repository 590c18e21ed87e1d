/*
 * Which permission is meant, as JSON strings mapped by Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum PermissionTypeDto {
    @SerializedName("location") LOCATION,
    @SerializedName("notification") NOTIFICATION,
    @SerializedName("camera") CAMERA,
    /**
     * The constant is UNKNOWN_PERMISSION, but its JSON string is "unknownPermissionType", so the
     * JSON text and the name differ here.
     */
    @SerializedName("unknownPermissionType") UNKNOWN_PERMISSION;

    public static final EnumEntries<PermissionTypeDto> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<PermissionTypeDto> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
