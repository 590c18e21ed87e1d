/*
 * Holds the tutorial pages and pagination colors, and can be sent as a Parcelable or stored as
 * Serializable. writeToParcel writes the page count, then each page, then each color as a presence
 * flag followed by its value. Creator reads the same fields in the same order, so the two sides
 * must change together.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import java.io.Serializable

data class BCTutorial(val pages: List<BCTutorialPage>, @ColorInt val paginationPrimaryColor: Int?, @ColorInt val paginationSecondaryColor: Int?) : Parcelable,
        Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pages.size)
        for (page in pages) {
            page.writeToParcel(dest, flags)
        }
        // 0 marks null; otherwise 1 and then the value, e.g. 0xFF000000 writes 1, then -16777216.
        if (paginationPrimaryColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paginationPrimaryColor)
        }
        if (paginationSecondaryColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paginationSecondaryColor)
        }
    }

    class Creator : Parcelable.Creator<BCTutorial> {
        override fun createFromParcel(parcel: Parcel): BCTutorial {
            var size = parcel.readInt()
            val pages = ArrayList<BCTutorialPage>(size)
            // Reads exactly size pages with BCTutorialPage.CREATOR, which must match the format of
            // BCTutorialPage.writeToParcel.
            for (i in 0..<size) {
                pages.add(BCTutorialPage.CREATOR.createFromParcel(parcel))
            }
            // Reads a flag and then, if it is non-zero, a value, in the same order as
            // writeToParcel.
            val paginationPrimaryColor = if (parcel.readInt() != 0) parcel.readInt() else null
            val paginationSecondaryColor = if (parcel.readInt() != 0) parcel.readInt() else null
            return BCTutorial(pages, paginationPrimaryColor, paginationSecondaryColor)
        }

        override fun newArray(size: Int): Array<BCTutorial?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BCTutorial> = Creator()
    }
}
