/*
 * Holds an optional redemption location and per-user redemption count, and round-trips both
 * through a Parcel: the string first, then the count behind a presence flag.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCItemVoucherRedemption(
    val redemptionLocation: String? = null,
    val redemptionsPerUser: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(redemptionLocation)

        // A leading 0/1 flag marks whether redemptionsPerUser is present
        if (redemptionsPerUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: 3 is written as 1 then 3, while null is written as a single 0, so the
            // reader consumes one or two ints.
            dest.writeInt(redemptionsPerUser)
        }
    }

    companion object CREATOR : Parcelable.Creator<MPCItemVoucherRedemption> {
        override fun createFromParcel(parcel: Parcel): MPCItemVoucherRedemption {
            return MPCItemVoucherRedemption(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<MPCItemVoucherRedemption?> {
            return arrayOfNulls(size)
        }
    }
}
