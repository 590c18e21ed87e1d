/*
 * A tutorial page button with a label, optional background and font colors, an optional URL and an
 * action. It is parceled with the same flag-then-value scheme as BCTutorialPage, which writes it
 * inline.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import java.io.Serializable

data class BCTutorialPageButton(
    val title: String,
    @ColorInt val backgroundColor: Int?,
    @ColorInt val fontColor: Int?,
    val url: String?,
    val action: BCTutorialButtonAction
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        if (backgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(backgroundColor!!)
        }
        if (fontColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fontColor!!)
        }
        dest.writeString(url)
        // The action is stored by its constant name. On reading, valueOf throws
        // IllegalArgumentException if no constant has that name.
        dest.writeString(action.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BCTutorialPageButton> = object :
            Parcelable.Creator<BCTutorialPageButton> {
            override fun createFromParcel(source: Parcel): BCTutorialPageButton {
                return BCTutorialPageButton(
                    title = source.readString()!!,
                    backgroundColor = if (source.readInt() == 0) null else source.readInt(),
                    fontColor = if (source.readInt() != 0) source.readInt() else null,
                    url = source.readString(),
                    action = BCTutorialButtonAction.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<BCTutorialPageButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
