/*
 * Pairs an amount with one of two currencies and makes it parcelable, writing the double first and
 * the currency name second, the order createFromParcel reads back.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCMonetaryAmount(val number: Double, val currency: Currency) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(number)
        // The currency is stored by name, so Currency.valueOf in createFromParcel throws
        // IllegalArgumentException for a name that is no longer in the enum.
        dest.writeString(currency.name)
    }

    enum class Currency { EUR, CCC }

    class Creator : Parcelable.Creator<MPCMonetaryAmount> {
        override fun createFromParcel(parcel: Parcel): MPCMonetaryAmount = MPCMonetaryAmount(parcel.readDouble(), Currency.valueOf(parcel.readString()!!))
        override fun newArray(size: Int): Array<MPCMonetaryAmount?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCMonetaryAmount> = Creator()
    }
}
