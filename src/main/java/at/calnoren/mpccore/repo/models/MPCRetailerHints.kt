/*
 * Describes a retailer's hints and makes them Parcelable by hand. writeToParcel writes the
 * properties in declaration order, and Creator.createFromParcel reads them in that same order, so
 * adding or reordering a field needs matching edits in both. Booleans travel as ints, and nullable
 * objects carry a 0/1 presence flag.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCRetailerHints(
    val retailerId: String,
    val hasStores: Boolean,
    val hasContact: Boolean,
    val name: String,
    val checkoutReceiptScanEnabled: Boolean,
    val logo: MPCImage? = null,
    val retailerColorScheme: MPCColorScheme? = null,
    val retailerCity: String? = null,
    val externalIds: List<MPCExternalId>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(retailerId)
        // Written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (hasStores) 1 else 0)
        parcel.writeInt(if (hasContact) 1 else 0)
        parcel.writeString(name)
        parcel.writeInt(if (checkoutReceiptScanEnabled) 1 else 0)
        logo.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        retailerColorScheme.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // No presence flag here because writeString accepts null and readString returns it, so a
        // missing city survives.
        parcel.writeString(retailerCity)
        externalIds.let {
            // The count goes first so the reader knows how many entries to read: two IDs write 2
            // and then both entries, while an empty list writes only 0.
            parcel.writeInt(it.size)

            it.forEach { externalId -> externalId.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MPCRetailerHints> {
        override fun createFromParcel(parcel: Parcel): MPCRetailerHints {
            // Arguments follow the write order exactly, and the !! on retailerId and name throws
            // if a null string is read.
            return MPCRetailerHints(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MPCImage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MPCColorScheme(parcel.readString()),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<MPCExternalId>(size).apply {
                        repeat(size) {
                            add(MPCExternalId.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MPCRetailerHints?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCRetailerHints> = Creator()
    }
}
