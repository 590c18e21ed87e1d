/*
 * Lists the barcode formats a card can carry and lets each one travel in an Android Parcel by its
 * constant name. getByName maps strings it does not recognise to UNKNOWN, and is2DBarcode marks
 * five formats as two-dimensional.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

enum class MPCBarcodeType : Parcelable {
    UNKNOWN,
    CODE_128,
    CODABAR,
    CODE_39,
    EAN_8,
    EAN_13,
    INTERLEAVED_2_OF_5,
    UPC_A,
    CODE_93,
    QR_CODE,
    DATA_MATRIX,
    AZTEC_CODE,
    PDF417,
    GS1_DATABAR_EXPANDED;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCBarcodeType> =
            object : Parcelable.Creator<MPCBarcodeType> {
                // Rebuilds the constant from the name that writeToParcel wrote, so the order of
                // the constants does not affect parcelling.
                override fun createFromParcel(parcel: Parcel): MPCBarcodeType = valueOf(parcel.readString()!!)
                override fun newArray(size: Int): Array<MPCBarcodeType?> = arrayOfNulls(size)
            }

        /**
         * Any name that matches no constant, such as "FOO", falls back to UNKNOWN instead of
         * throwing.
         */
        fun getByName(name: String): MPCBarcodeType {
            return try {
                MPCBarcodeType.valueOf(name)
            } catch (e: Throwable) {
                MPCBarcodeType.UNKNOWN
            }
        }
    }
    
    val is2DBarcode: Boolean
        get() =
            this == QR_CODE
                    || this == DATA_MATRIX
                    || this == PDF417
                    || this == AZTEC_CODE
                    || this == GS1_DATABAR_EXPANDED

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
