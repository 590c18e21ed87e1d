/*
 * Parcels a menu made of an optional wallet section and an optional list of card sections, each
 * nested section writing and reading itself. Each part starts with a 0/1 flag so that null
 * survives the round trip. Reads mirror writes in the same order.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * It defines the menu as a wallet section and a list of card sections.
 */
data class BCCardMenu(
    val walletSection: BCCardMenuSection?,
    val cardSection: List<BCCardMenuSection>?
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (walletSection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            walletSection.writeToParcel(dest, flags)
        }
        // Writes the flag, then the size, then each section. An empty list writes 1 and 0 and is
        // rebuilt as an empty list.
        if (cardSection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cardSection.size)
            for (section in cardSection) {
                section.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BCCardMenu> {
        override fun createFromParcel(parcel: Parcel): BCCardMenu {
            // Kotlin evaluates positional arguments left to right, so the wallet part is read
            // before the card list, as written.
            return BCCardMenu(
                if (parcel.readInt() == 0) null else BCCardMenuSection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    BCCardMenuSection.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<BCCardMenu?> {
            return arrayOfNulls(size)
        }
    }

}
