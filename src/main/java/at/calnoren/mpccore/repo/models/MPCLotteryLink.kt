/*
 * Carries one lottery link and lets Android move it through a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: id, label, url (may be null), then
 * required.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCLotteryLink(
    val id: Int,
    val label: String,
    val url: String? = null,
    val required: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(label)
        dest.writeString(url)
        // The required flag travels as 1 or 0, and createFromParcel maps any nonzero int back to
        // true.
        dest.writeInt(if (required) 1 else 0)
    }

    class Creator : Parcelable.Creator<MPCLotteryLink> {
        override fun createFromParcel(parcel: Parcel):
            MPCLotteryLink = MPCLotteryLink(parcel.readInt(), parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<MPCLotteryLink?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCLotteryLink> = Creator()
    }
}
