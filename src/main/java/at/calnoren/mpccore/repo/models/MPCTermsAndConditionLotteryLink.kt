/*
 * Carries one terms-and-conditions link for a lottery and makes it parcelable. Here url is
 * non-null, so createFromParcel applies !! to both strings and throws NullPointerException if
 * either reads null. The field order is id, label, url, required.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCTermsAndConditionLotteryLink(
    val id: Int,
    val label: String,
    val url: String,
    val required: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(label)
        dest.writeString(url)
        // The required flag is sent as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (required) 1 else 0)
    }

    class Creator : Parcelable.Creator<MPCTermsAndConditionLotteryLink> {
        override fun createFromParcel(parcel: Parcel):
            MPCTermsAndConditionLotteryLink = MPCTermsAndConditionLotteryLink(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<MPCTermsAndConditionLotteryLink?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCTermsAndConditionLotteryLink> = Creator()
    }
}
