package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Represents the data to add a card
 *
 */
class BssCreateCard : BssJsonEntity() {


    /**
     * Gets or sets the name.
     *
     * @return The name.
     */
    @SerializedName("customName")
    var customName: String? = null

    /**
     * Gets or sets the notes.
     *
     * @return The notes.
     */
    @SerializedName("notes")
    var notes: String? = null

    /**
     * Gets or sets the custom back image.
     *
     * @return The custom back image.
     */
    @SerializedName("customBackImage")
    var customBackImage: BssPutPostImage? = null

    /**
     * Gets or sets the type of the barcode.
     *
     * @return
     * The type of the barcode.
     */
    @SerializedName("barcodeType")
    var barcodeType: BssBarcodeTypeEnum? = null

    /**
     * Gets or sets the barcode number.
     *
     * @return
     * The barcode number.
     */
    @SerializedName("barcodeNumber")
    var barcodeNumber: String? = null

    /**
     * Gets or sets the barcode number scanned.
     *
     * @return
     * The barcode number scanned.
     */
    @SerializedName("barcodeNumberScanned")
    var barcodeNumberScanned: Boolean? = null

    /**
     * Gets or sets the card number.
     *
     * @return
     * The card number.
     */
    @SerializedName("cardNumber")
    var cardNumber: String? = null

    /**
     * Gets or sets the custom front image.
     *
     * @return The custom front image.
     */
    @SerializedName("customFrontImage")
    var customFrontImage: BssPutPostImage? = null

    /**
     * Gets or sets the card type public identifier.
     *
     * @return
     * The card type public identifier.
     */
    @SerializedName("cardTypePublicId")
    var cardTypePublicId: String? = null

    /**
     * Compares all nine fields. The images are compared through BssPutPostImage's own equals, so
     * its definition decides whether two cards match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BssCreateCard) return false

        if (customName != other.customName) return false
        if (notes != other.notes) return false
        if (customBackImage != other.customBackImage) return false
        if (barcodeType != other.barcodeType) return false
        if (barcodeNumber != other.barcodeNumber) return false
        // Boolean? is compared here, so null (unset) and false count as different.
        if (barcodeNumberScanned != other.barcodeNumberScanned) return false
        if (cardNumber != other.cardNumber) return false
        if (customFrontImage != other.customFrontImage) return false
        if (cardTypePublicId != other.cardTypePublicId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields in the same order as equals, each multiplied by 31, with null
        // adding 0. Example: if only cardTypePublicId is set, every earlier step yields 0, so the
        // result is that string's hash. A new field must be added both here and in equals.
        var result = customName?.hashCode() ?: 0
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (customBackImage?.hashCode() ?: 0)
        result = 31 * result + (barcodeType?.hashCode() ?: 0)
        result = 31 * result + (barcodeNumber?.hashCode() ?: 0)
        result = 31 * result + (barcodeNumberScanned?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (customFrontImage?.hashCode() ?: 0)
        result = 31 * result + (cardTypePublicId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BssCreateCard(customName=$customName, notes=$notes, customBackImage=$customBackImage, barcodeType=$barcodeType, barcodeNumber=$barcodeNumber, barcodeNumberScanned=$barcodeNumberScanned, cardNumber=$cardNumber, customFrontImage=$customFrontImage, cardTypePublicId=$cardTypePublicId)"
    }


}
