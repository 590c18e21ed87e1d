/*
 * Gson reads and writes each close reason by its SerializedName string. A string outside these
 * three deserializes to null under Gson's default enum handling, not to UNKNOWN_REASON.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum BottomSheetCloseReason {
    @SerializedName("changePinFlow") CHANGE_PIN_FLOW,
    @SerializedName("changeBiometricsFlow") CHANGE_BIOMETRICS_FLOW,
    @SerializedName("unknownReason") UNKNOWN_REASON;

    public static final EnumEntries<BottomSheetCloseReason> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<BottomSheetCloseReason> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
