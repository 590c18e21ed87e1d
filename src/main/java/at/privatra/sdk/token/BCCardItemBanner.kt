/*
 * Moves a banner's label, type and optional action list across Android component boundaries by
 * writing them into a Parcel and reading them back in the same order. writeToParcel and the
 * CREATOR must stay in step field by field, because the parcel holds only values and no names.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A banner to be displayed on the card item
 */
data class BCCardItemBanner(
    val label: String,
    var bannerType: BCCardItemBannerType,
    val actions: List<BCCardItemAction>? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        bannerType.writeToParcel(dest, flags)
        // A 0 flag marks a null action list. A 1 is followed by the count and then each action, so
        // an empty list writes 1 and 0 and reads back as empty, not null.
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

    companion object CREATOR : Parcelable.Creator<BCCardItemBanner> {
        override fun createFromParcel(parcel: Parcel): BCCardItemBanner {
            // Reads in write order: label, banner type, then flag, count and actions. A null label
            // in the parcel throws at the !! here.
            return BCCardItemBanner(
                label = parcel.readString()!!,
                bannerType = BCCardItemBannerType.CREATOR.createFromParcel(parcel),
                actions = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    BCCardItemAction.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<BCCardItemBanner?> {
            return arrayOfNulls(size)
        }
    }

}
