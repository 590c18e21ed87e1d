/*
 * Carries a goodie's point cost, an optional per-user redemption limit, a public id and a
 * redemption switch, and can be sent through an Android Parcel. A Parcel stores no field names, so
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCGoodie(
    val points: Int,
    val redemptionsPerUser: Int? = null,
    val publicId: String,
    val redemptionEnabled: Boolean,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MPCGoodie> {
        override fun createFromParcel(parcel: Parcel): MPCGoodie {
            return MPCGoodie(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<MPCGoodie?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(points)
        // Nullable value: a presence flag, followed by the value only when present
        if (redemptionsPerUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(redemptionsPerUser)
        }
        parcel.writeString(publicId)
        parcel.writeInt(if (redemptionEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
