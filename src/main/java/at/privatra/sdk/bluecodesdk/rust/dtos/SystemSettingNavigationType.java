/*
 * System settings screens the code can navigate to, mapped by Gson from JSON strings. "location"
 * maps to LOCATION, and one explicit unknown string maps to the second constant.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum SystemSettingNavigationType {
    @SerializedName("location") LOCATION,
    @SerializedName("unknownSystemSettingNavigationType") UNKNOWN_SYSTEM_SETTING_NAVIGATION_TYPE;

    public static final EnumEntries<SystemSettingNavigationType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<SystemSettingNavigationType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
