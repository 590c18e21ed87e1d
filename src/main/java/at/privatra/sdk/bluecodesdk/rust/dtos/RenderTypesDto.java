/*
 * Chooses how a code is rendered, barcode or QR code, from the JSON strings "barcode" and "qrCode"
 * through Gson. There is no unknown constant, so other strings deserialize to null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum RenderTypesDto {
    @SerializedName("barcode") BARCODE,
    @SerializedName("qrCode") QR_CODE;

    public static final EnumEntries<RenderTypesDto> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<RenderTypesDto> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
