/*
 * Selects a haptic feedback strength from four JSON strings mapped by Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum HapticFeedbackType {
    @SerializedName("soft") SOFT,
    @SerializedName("moderate") MODERATE,
    @SerializedName("strong") STRONG,
    /**
     * The JSON string "default" is a Java keyword, so the constant is DEFAULT and the annotation
     * supplies the lowercase form.
     */
    @SerializedName("default") DEFAULT;

    public static final EnumEntries<HapticFeedbackType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<HapticFeedbackType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
