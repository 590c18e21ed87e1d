package at.calnoren.data.model.entities

import android.os.Parcel
import android.os.Parcelable

import at.calnoren.mpccore.repo.models.MPCBarcodeType

/**
 * Holds the barcode number, an optional barcode type and the scanned flag from a barcode edit,
 * passed as a Parcelable. The parcel constructor reads fields in the same order writeToParcel
 * writes them: number, type, then the flag as 1 or 0. Reading a null number throws because of the
 * non-null assertion.
 */
data class EditBarcodeResult(
    val barcodeNumber: String,
    val barcodeType: MPCBarcodeType?,
    @get:JvmName("isScanned") val isScanned: Boolean
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(EditBarcodeResult::class.java.classLoader),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(barcodeNumber)
        parcel.writeParcelable(barcodeType, flags)
        parcel.writeInt(if (isScanned) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditBarcodeResult> {
        override fun createFromParcel(parcel: Parcel): EditBarcodeResult {
            return EditBarcodeResult(parcel)
        }

        override fun newArray(size: Int): Array<EditBarcodeResult?> {
            return arrayOfNulls(size)
        }
    }
}
