/*
 * Carries one catalog element's display data for a widget and flattens it into a Parcel so it can
 * cross Android component boundaries. The secondary constructor reads fields back in exactly the
 * order writeToParcel writes them.
 */
package at.calnoren.widget.model

import android.os.Parcel
import android.os.Parcelable
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage

data class WidgetModel(
    val catalogElementId: String,
    val catalogElementName: String,
    val catalogElementFrontImage: MPCCatalogElementImage?,
    val catalogElementBarcodeImage: MPCBarcodeImage?,
    val catalogElementNumber: String?,
    val catalogElementRetailerName: String,
    val catalogElementType: WidgetCategory
) : Parcelable {
    /**
     * Reads must stay in write order; required strings use !! and throw NullPointerException if a
     * null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(WidgetModel::class.java.classLoader),
        parcel.readParcelable(WidgetModel::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!,
        WidgetCategory.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(catalogElementId)
        dest.writeString(catalogElementName)
        dest.writeParcelable(catalogElementFrontImage, flags)
        dest.writeParcelable(catalogElementBarcodeImage, flags)
        dest.writeString(catalogElementNumber)
        dest.writeString(catalogElementRetailerName)
        dest.writeString(catalogElementType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable framework finds it as the class's creator field.
     */
    companion object CREATOR : Parcelable.Creator<WidgetModel> {
        override fun createFromParcel(parcel: Parcel): WidgetModel {
            return WidgetModel(parcel)
        }

        override fun newArray(size: Int): Array<WidgetModel?> {
            return arrayOfNulls(size)
        }
    }
}
