/*
 * Carries the editor's launch settings between screens as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order: fixedType, number, type, isMandatory. Booleans
 * are written as 1 or 0, and any non-zero value reads back as true.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode

import android.os.Parcel
import android.os.Parcelable
import at.calnoren.mpccore.repo.models.MPCBarcodeType

data class EditBarcodeProperties constructor(
    val fixedType : Boolean,
    val number : String?,
    val type : MPCBarcodeType?,
    val isMandatory : Boolean
) : Parcelable {

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeInt(if (fixedType) 1 else 0)
        dest.writeString(number)
        dest.writeParcelable(type, flags)
        dest.writeInt(if (isMandatory) 1 else 0)
    }

    override fun describeContents() : Int {
        return 0
    }

    class EditBarcodePropertiesCreator : Parcelable.Creator<EditBarcodeProperties> {
        override fun createFromParcel(parcel : Parcel) : EditBarcodeProperties {
            return EditBarcodeProperties(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readParcelable(EditBarcodeProperties::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size : Int) : Array<EditBarcodeProperties?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<EditBarcodeProperties> = EditBarcodePropertiesCreator()
    }
}
