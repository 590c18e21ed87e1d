/*
 * Sends an issuer name through an Android Parcel as one string, which is written and then read
 * back in the same order.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCIssuer(val name: String): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
    class Creator : Parcelable.Creator<MPCIssuer> {
        override fun createFromParcel(parcel: Parcel): MPCIssuer =
            MPCIssuer(parcel.readString()!!)
        override fun newArray(size: Int): Array<MPCIssuer?> = arrayOfNulls(size)
    }
    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MPCIssuer> = Creator()
    }
}
