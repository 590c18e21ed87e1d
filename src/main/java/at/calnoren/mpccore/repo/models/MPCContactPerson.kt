/*
 * Holds a contact person's name, phone number and email address, each nullable, and parcels them
 * as three strings in that order.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCContactPerson(
        val name: String?,
        val phoneNumber: String?,
        val emailAddress: String?
) : Parcelable {
    /**
     * Reads the strings in the same order that writeToParcel writes them; a null string that was
     * written reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString() ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(emailAddress)
    }

    companion object CREATOR : Parcelable.Creator<MPCContactPerson> {
        override fun createFromParcel(parcel: Parcel): MPCContactPerson {
            return MPCContactPerson(parcel)
        }

        override fun newArray(size: Int): Array<MPCContactPerson?> {
            return arrayOfNulls(size)
        }
    }
}
