/*
 * Outcome of a permission request, as one of five JSON strings mapped by Gson. The values separate
 * never asked, unsupported, accepted, rejected and an explicit unknown marker, and getEntries
 * lists them in this order.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum PermissionResultTypeDto {
    @SerializedName("notRequested") NOT_REQUESTED,
    @SerializedName("notSupported") NOT_SUPPORTED,
    @SerializedName("accepted") ACCEPTED,
    @SerializedName("rejected") REJECTED,
    @SerializedName("unknownPermission") UNKNOWN_PERMISSION;

    public static final EnumEntries<PermissionResultTypeDto> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<PermissionResultTypeDto> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
