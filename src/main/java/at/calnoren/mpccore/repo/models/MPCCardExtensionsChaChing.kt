/*
 * Carries an optional balance and an optional sync date across Android parcels using hand-written
 * code. writeToParcel and createFromParcel must stay in lockstep. A 0/1 int marks whether a
 * Balance follows, and then the date travels as a string or as null. The nested Balance writes its
 * reference and then hands the amount to MPCMonetaryAmount, so the outer creator reads the same
 * fields back in that order.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.datetime.LocalDate

data class MPCCardExtensionsChaChing(val balance: Balance?, val syncDate: LocalDate?): Parcelable {
    data class Balance(val reference: String, val amount: MPCMonetaryAmount): Parcelable {
        companion object CREATOR : Parcelable.Creator<Balance> {
            override fun createFromParcel(parcel: Parcel): Balance {
                // Reads the reference first and then the amount, mirroring writeToParcel. A null
                // reference string throws here.
                return Balance(parcel.readString()!!, MPCMonetaryAmount.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Balance?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(reference)
            amount.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MPCCardExtensionsChaChing> {
        override fun createFromParcel(parcel: Parcel): MPCCardExtensionsChaChing {
            return MPCCardExtensionsChaChing(
                if (parcel.readInt() == 0){
                    null
                } else { Balance.createFromParcel(parcel) },
                parcel.readString()?.let { LocalDate.parse(it) }
            )
        }

        override fun newArray(size: Int): Array<MPCCardExtensionsChaChing?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(balance == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            balance.writeToParcel(dest, flags)
        }
        // A null value is read back as a null string on the other side
        if(syncDate == null){
            dest.writeValue(null)
        }else{
            // toString gives the text form that LocalDate.parse accepts, so the date comes back
            // equal on the reading side.
            dest.writeString(syncDate.toString())
        }
    }
}
