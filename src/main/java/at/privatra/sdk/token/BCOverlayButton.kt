/*
 * Writes an overlay button's label, action, url and target into an Android Parcel and rebuilds the
 * button from it. Label and url go in as nullable strings. Action and target are each preceded by
 * an int flag and written through their own writeToParcel, then read back through their own
 * CREATOR.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * The BCOverlayButton is a button defined by label, action, url and target
 */
public data class BCOverlayButton(
    public val label: String?,
    public val action: BCOverlayAction? = null,
    public val url: String? = null,
    public val target: BCOverlayTarget? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // A flag of 0 marks a null action and 1 means its fields follow, so the reader knows
        // whether to call the action's CREATOR.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
        dest.writeString(url)
        if (target == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            target.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BCOverlayButton> = object : Parcelable.Creator<BCOverlayButton> {

            // Reads fields in exactly the order writeToParcel wrote them, because a parcel has no
            // field names.
            override fun createFromParcel(parcel: Parcel): BCOverlayButton {
                return BCOverlayButton(
                    label = parcel.readString(),
                    action = if (parcel.readInt() == 0) null else BCOverlayAction.CREATOR.createFromParcel(parcel),
                    url = parcel.readString(),
                    target = if (parcel.readInt() == 0) null else BCOverlayTarget.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<BCOverlayButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
