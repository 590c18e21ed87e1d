/*
 * Lists when a card overlay is shown, as JSON strings mapped by Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum CardOverlayDisplayStrategies {
    @SerializedName("icon") ICON,
    @SerializedName("immediate") IMMEDIATE,
    /**
     * Gson reads "paymentSuccess" into PAYMENT_SUCCESS. Renaming the constant leaves the JSON
     * unchanged, because Gson uses the annotation and not the name.
     */
    @SerializedName("paymentSuccess") PAYMENT_SUCCESS,
    @SerializedName("unknownDisplayStrategy") UNKNOWN_DISPLAY_STRATEGY;

    public static final EnumEntries<CardOverlayDisplayStrategies> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<CardOverlayDisplayStrategies> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
