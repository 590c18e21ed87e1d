/*
 * Two language codes whose JSON strings equal the constant names. Gson maps them through
 * SerializedName, and getEntries returns them in the order DE, EN.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum LanguageTypeDto {
    @SerializedName("DE") DE,
    @SerializedName("EN") EN;

    public static final EnumEntries<LanguageTypeDto> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<LanguageTypeDto> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
