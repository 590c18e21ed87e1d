/*
 * Names the action a card overlay button carries, as JSON strings mapped by Gson. getEntries
 * returns the Kotlin EnumEntries list, built once from values() when the class initializes, in
 * declaration order.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum CardOverlayButtonActions {
    @SerializedName("hide") HIDE,
    @SerializedName("onboarding") ONBOARDING,
    @SerializedName("openUrl") OPENURL,
    @SerializedName("unknownAction") UNKNOWN_ACTION;

    public static final EnumEntries<CardOverlayButtonActions> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<CardOverlayButtonActions> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
