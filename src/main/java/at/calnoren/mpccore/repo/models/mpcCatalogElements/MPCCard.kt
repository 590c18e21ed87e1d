/*
 * Models a card entry in the catalog and lets Android pass it between components as a Parcel. The
 * display name and both images prefer the card's own custom values and otherwise fall back to
 * those of its MPCCardType. writeToParcel and Creator.createFromParcel must handle the fields in
 * exactly the same order. Nullable objects and integers are each preceded by an int flag, 0 for
 * absent and 1 for present. Any added or reordered field therefore has to change both methods
 * together.
 */
package at.calnoren.mpccore.repo.models.mpcCatalogElements

import android.os.Parcel
import android.os.Parcelable

import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.mpccore.repo.models.MPCImage
import at.calnoren.mpccore.repo.models.MPCItemInfo
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType

import kotlinx.datetime.Instant

data class MPCCard(
    override val publicId: String,
    override val customName: String? = null,
    override val type: String,
    override val customBackImage: MPCImage? = null,
    override val itemInfoList: List<MPCItemInfo>,
    override val notes: String? = null,
    val indexId: Int? = null,
    val cardType: MPCCardType,
    val preinstalled: Boolean,
    val status: Status,
    val barcodeType: MPCBarcodeType? = null,
    val barcodeNumber: String? = null,
    val barcodeNumberScanned: Boolean,
    val cardNumber: String? = null,
    val securityExtensionInfo: String? = null,
    val deactivationMessage: String? = null,
    val customFrontImage: MPCImage? = null,
    val bonusPoints: Int?,
    val bonusPointsSyncDate: Instant?
) : MPCCatalogElement, Parcelable {
    /**
     * Status is parceled by its name and restored with valueOf, so renaming or removing a constant
     * makes reading fail for a parcel that holds the old name.
     */
    enum class Status {LOCKED, REGISTRATION_PENDING, PAYMENT_PENDING, DEACTIVATED, ACTIVE, REGISTRATION_REJECTED}

    /**
     * Only null falls back to the type's name; an empty customName is still returned as is.
     */
    override fun catalogElementDisplayName(): String {
        return customName ?: cardType.name
    }

    /**
     * The choice between the user's back image and the card type's default back image is left to
     * the shared helper on MPCCatalogElement.
     */
    override fun getBackImage(): MPCCatalogElementImage? {
        return MPCCatalogElement.getMPCCatalogElementImage(customBackImage, cardType.backImage)
    }

    override fun getFrontImage(): MPCCatalogElementImage? {
        return MPCCatalogElement.getMPCCatalogElementImage(customFrontImage, cardType.frontImage)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicId)
        parcel.writeString(customName)
        parcel.writeString(type)
        // The presence flag tells createFromParcel whether to read an image next, so the read
        // stays aligned with the write.
        if (customBackImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customBackImage.writeToParcel(parcel, flags)
        }
        // The item count goes first so the reader can repeat exactly that many reads; two items
        // give the int 2 followed by two item records.
        parcel.writeInt(itemInfoList.size)
        for (item in itemInfoList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(notes)
        if (indexId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(indexId)
        }
        cardType.writeToParcel(parcel, flags)
        parcel.writeInt(if (preinstalled) 1 else 0)
        parcel.writeString(status.name)
        if (barcodeType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            barcodeType.writeToParcel(parcel, flags)
        }
        parcel.writeString(barcodeNumber)
        parcel.writeInt(if (barcodeNumberScanned) 1 else 0)
        parcel.writeString(cardNumber)
        parcel.writeString(securityExtensionInfo)
        parcel.writeString(deactivationMessage)
        if (customFrontImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customFrontImage.writeToParcel(parcel, flags)
        }
        if (bonusPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bonusPoints)
        }
        // A null date is written with writeValue, and the reader reads this slot as a string that
        // may be null.
        if (bonusPointsSyncDate == null) {
            parcel.writeValue(null)
        } else {
            // toString gives ISO-8601 text, which Instant.parse in createFromParcel turns back
            // into the same instant.
            parcel.writeString(bonusPointsSyncDate.toString())
        }
    }

    class Creator : Parcelable.Creator<MPCCard> {
        override fun createFromParcel(parcel: Parcel): MPCCard {
            // Arguments are positional in declaration order, mirroring the writer. Each takeIf
            // reads a flag, and a 0 flag skips the read that would follow.
            return MPCCard(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { MPCImage.CREATOR.createFromParcel(parcel) },
                ArrayList<MPCItemInfo>().also { list -> repeat(parcel.readInt()) { list += MPCItemInfo.CREATOR.createFromParcel(parcel) }},
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                MPCCardType.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                Status.valueOf(parcel.readString()!!),
                parcel.readInt().takeIf { it != 0 }?.let { MPCBarcodeType.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { MPCImage.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString()?.let { Instant.parse(it) }
            )
        }

        override fun newArray(size: Int): Array<MPCCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCCard> = Creator()
    }
}
