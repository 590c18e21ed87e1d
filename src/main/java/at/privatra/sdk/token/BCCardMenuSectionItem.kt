/*
 * Describes one entry of a card menu section as a record that Android can pass between components
 * through a Parcel. writeToParcel writes the fields in a fixed order and puts a 0 or 1 presence
 * flag ahead of each nullable nested object. CREATOR reads the fields back in that same order and
 * hands the nested layout, banner and item type to their own creators. compare gives a looser
 * equality than the generated equals, for deciding whether an item has changed.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BCCardMenuSectionItem(
    val itemId: String? = null,
    val layout: BCCardItemLayout? = null,
    val banner: BCCardItemBanner? = null,
    val iconUrl: String?,
    val iconDarkModeUrl: String?,
    val menuItemUrl: String? = null,
    val displayTitle: String?,
    val displayMessage: String? = null,
    val itemType: BCCardMenuItemType,
    var toggleEnabled: Boolean = false
) : Parcelable, Serializable {
    /**
     * Declared outside the constructor, so it is not parcelled and takes no part in the generated
     * equals, hashCode or compare; an item rebuilt from a Parcel has it set to null.
     */
    var customActionBlock: (() -> Unit)? = null

    /**
     * Do not add every field on comparison.
     */
    fun compare(other: BCCardMenuSectionItem): Boolean {
        // Ignores layout, banner and menuItemUrl, and compares icon URLs only up to the first '?',
        // so 'a.png?v=1' and 'a.png?v=2' count as equal; a null URL matches only another null.
        return itemId == other.itemId
                && iconUrl?.substringBefore("?") == other.iconUrl?.substringBefore("?")
                && iconDarkModeUrl?.substringBefore("?") == other.iconDarkModeUrl?.substringBefore("?")
                && displayTitle == other.displayTitle
                && displayMessage == other.displayMessage
                && itemType == other.itemType
                && toggleEnabled == other.toggleEnabled
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(itemId)
        // A 0 or 1 flag goes before each nullable nested object so the reader knows whether to
        // call that type's creator.
        if (layout == null) {
            writeInt(0)
        } else {
            writeInt(1)
            layout.writeToParcel(dest, flags)
        }
        if (banner == null) {
            writeInt(0)
        } else {
            writeInt(1)
            banner.writeToParcel(dest, flags)
        }
        writeString(iconUrl)
        writeString(iconDarkModeUrl)
        writeString(menuItemUrl)
        writeString(displayTitle)
        writeString(displayMessage)
        itemType.writeToParcel(dest, flags)
        writeInt(if (toggleEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BCCardMenuSectionItem> =
            object : Parcelable.Creator<BCCardMenuSectionItem> {
                // Reads must follow writeToParcel's order exactly; swapping any two would shift
                // every value after them.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    BCCardMenuSectionItem(
                        itemId = readString(),
                        layout = if (readInt() == 0) null else {
                            BCCardItemLayout.CREATOR.createFromParcel(
                                this
                            )
                        },
                        banner = if (readInt() == 0) null else {
                            BCCardItemBanner.CREATOR.createFromParcel(
                                this
                            )
                        },
                        iconUrl = readString(),
                        iconDarkModeUrl = readString(),
                        menuItemUrl = readString(),
                        displayTitle = readString(),
                        displayMessage = readString(),
                        itemType = BCCardMenuItemType.CREATOR.createFromParcel(this),
                        toggleEnabled = readInt() != 0
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<BCCardMenuSectionItem>(size)
            }
    }
}
