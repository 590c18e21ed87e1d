/*
 * Two render layouts whose constant names differ from their JSON strings. Gson maps
 * "cardRenderLayout" to CARD_LAYOUT and "defaultRenderLayout" to DEFAULT_LAYOUT.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum RenderLayoutTypesDto {
    @SerializedName("cardRenderLayout") CARD_LAYOUT,
    @SerializedName("defaultRenderLayout") DEFAULT_LAYOUT;

    public static final EnumEntries<RenderLayoutTypesDto> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<RenderLayoutTypesDto> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
