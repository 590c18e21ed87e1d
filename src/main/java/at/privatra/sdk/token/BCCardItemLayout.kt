/*
 * Parcels one value row: two labels, then an optional layout type and an optional action list,
 * each guarded by a 0/1 presence flag. createFromParcel reads the fields in exactly the order
 * writeToParcel writes them; any change to one side must be mirrored on the other, or later fields
 * are read from the wrong offsets.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A value row of the card item, made of a description label and a value label,
 * with an optional layout type and optional actions.
 */
data class BCCardItemLayout(
    val descriptionLabel: String,
    val valueLabel: String,
    var layoutType: BCCardItemLayoutType? = null,
    val actions: List<BCCardItemAction>? = null
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(descriptionLabel)
        dest.writeString(valueLabel)
        // layoutType is a var, so it is copied to a local that the null check can smart-cast.
        val type = layoutType
        // The flag lets the reader tell "no type" apart from type data, because nothing else in
        // the stream marks a missing value.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            type.writeToParcel(dest, flags)
        }

        // Same scheme as the type: 0 for null, else 1, the size and each action. For example, two
        // actions write 1, 2, action, action.
        if (actions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(dest, flags)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<BCCardItemLayout> {
        override fun createFromParcel(parcel: Parcel): BCCardItemLayout {
            return BCCardItemLayout(
                descriptionLabel = parcel.readString()!!,
                valueLabel = parcel.readString()!!,
                layoutType = if (parcel.readInt() == 0) null else BCCardItemLayoutType.CREATOR.createFromParcel(parcel),
                actions = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    BCCardItemAction.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<BCCardItemLayout?> {
            return arrayOfNulls(size)
        }
    }
}
