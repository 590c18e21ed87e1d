/*
 * JSON pair of a barcode type and a uri. The enum has no @SerializedName entries, so Gson matches
 * the type by constant name, such as "QR_CODE".
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssBarcodePreview extends BssJsonEntity implements Serializable
{
	@SerializedName("type")
	private BssBarcodeTypeEnum type;

	@SerializedName("uri")
    private String uri;

    public final BssBarcodeTypeEnum getType() {
        return this.type;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setType(BssBarcodeTypeEnum bssBarcodePreviewType) {
        this.type = bssBarcodePreviewType;
    }

    public final void setUri(String str) {
        this.uri = str;
    }
}
