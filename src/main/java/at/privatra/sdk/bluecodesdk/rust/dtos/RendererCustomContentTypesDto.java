/*
 * Tells whether custom renderer content is a prefix or a suffix, mapped by Gson from JSON strings,
 * with "unknownCustomContentType" as an explicit third value. Strings not listed deserialize to
 * null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum RendererCustomContentTypesDto {
    @SerializedName("prefix") PREFIX,
    @SerializedName("suffix") SUFFIX,
    @SerializedName("unknownCustomContentType") UNKNOWN_CUSTOM_CONTENT_TYPE;

    public static final EnumEntries<RendererCustomContentTypesDto> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<RendererCustomContentTypesDto> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
