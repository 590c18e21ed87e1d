/*
 * Holds one tutorial page's texts, optional colors, optional image URL and up to two buttons, and
 * lets it be passed as a Parcel or serialized. writeToParcel writes the fields in a fixed order,
 * and CREATOR must read them back in exactly that order. Each nullable color and button is
 * preceded by an int flag: 0 means null and 1 means a value follows. Buttons are written and read
 * by BCTutorialPageButton itself, inside this page's parcel.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import java.io.Serializable

data class BCTutorialPage(
    val title: String,
    @ColorInt val titleColor: Int?,
    val message: String,
    val imageUrl: String?,
    @ColorInt val fontColor: Int?,
    val primaryButton: BCTutorialPageButton?,
    val secondaryButton: BCTutorialPageButton?
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // A null color writes only 0. A set color, such as 0xFF000000, writes 1 and then the int,
        // so the reader checks the flag before reading a value.
        if (titleColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(titleColor!!)
        }
        dest.writeString(message)
        // No flag is needed here because writeString can write null and readString gives it back.
        dest.writeString(imageUrl)
        if (fontColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fontColor!!)
        }
        if (primaryButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The button appends its own fields at this point, so the reader must call the
            // button's CREATOR right after reading the flag.
            primaryButton.writeToParcel(dest, flags)
        }
        if (secondaryButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            secondaryButton.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BCTutorialPage> = object :
            Parcelable.Creator<BCTutorialPage> {
            override fun createFromParcel(source: Parcel): BCTutorialPage {
                // Named arguments are evaluated in source order, which matches the write order.
                // readString()!! throws if title or message was written as null.
                return BCTutorialPage(
                    title = source.readString()!!,

                    titleColor = if (source.readInt() == 0) null else source.readInt(),
                    message = source.readString()!!,
                    imageUrl = source.readString(),
                    fontColor = if (source.readInt() == 0) null else source.readInt(),
                    primaryButton = if (source.readInt() == 0) null else BCTutorialPageButton.CREATOR.createFromParcel(
                        source
                    ),
                    secondaryButton = if (source.readInt() == 0) null else BCTutorialPageButton.CREATOR.createFromParcel(
                        source
                    )
                )
            }

            override fun newArray(size: Int): Array<BCTutorialPage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
