/*
 * Result kinds of handling a QR code, each read by Gson from its SerializedName string.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum QrCodeResultTypesDto {
    @SerializedName("success") SUCCESS,
    @SerializedName("error") ERROR,
    @SerializedName("web") WEB,
    /**
     * Several constants drop the word breaks of their JSON string. For example, "internalWeb" maps
     * to INTERNALWEB and "noNetworkError" maps to NONETWORKERROR, so only the annotations tie them
     * together.
     */
    @SerializedName("internalWeb") INTERNALWEB,
    @SerializedName("silent") SILENT,
    @SerializedName("serverError") SERVERERROR,
    @SerializedName("noCardError") NOCARDERROR,
    @SerializedName("noNetworkError") NONETWORKERROR,
    @SerializedName("alipayPlusWebview") ALIPAY_PLUS_WEBVIEW;

    public static final EnumEntries<QrCodeResultTypesDto> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<QrCodeResultTypesDto> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
