/*
 * Holds a chooser entry's title and optional image url, made Parcelable by hand so it can be
 * passed in a Parcel.
 */
package at.privatra.sdk.bluecodesdk.business.models

import android.os.Parcel
import android.os.Parcelable

data class GenericChooserModel(
    val title: String,
    val imageUrl: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GenericChooserModel> {
        /**
         * Strings are read in the order writeToParcel writes them; a null title fails at the !!.
         */
        override fun createFromParcel(parcel: Parcel): GenericChooserModel =
            GenericChooserModel(parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<GenericChooserModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imageUrl)
    }
}
