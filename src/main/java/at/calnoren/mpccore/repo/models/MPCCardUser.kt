/*
 * Holds a card holder's optional personal and contact details and lets Android pass them between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the CREATOR
 * companion's createFromParcel reads them back in that same order. The two must therefore change
 * together: a field added to one but not the other shifts every later read.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.datetime.LocalDate

/**
 * Every field defaults to null, so an instance can hold any subset of details; as a data class,
 * its equality and copy cover all seventeen properties.
 */
data class MPCCardUser(
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val street1: String? = null,
    val houseNumber: String? = null,
    val street2: String? = null,
    val zip: String? = null,
    val city: String? = null,
    val countryIsoCode: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val mobilePhoneNumber: String? = null,
    val fax: String? = null,
    val birthday: LocalDate? = null,
    val gender: Gender? = null,
    val otherGenderDetails: String? = null,
): Parcelable {
    enum class Gender {
        MALE, FEMALE, OTHER;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(company)
        dest.writeString(street1)
        dest.writeString(houseNumber)
        dest.writeString(street2)
        dest.writeString(zip)
        dest.writeString(city)
        dest.writeString(countryIsoCode)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeString(mobilePhoneNumber)
        dest.writeString(fax)
        // A present birthday travels as ISO text, e.g. 1990-05-17, which LocalDate.parse turns
        // back into the same date on read.
        if (birthday == null) {
            dest.writeValue(null)
        } else {
            dest.writeString(birthday.toString())
        }
        // Presence flag followed by the enum name
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The name, e.g. FEMALE, is restored with Gender.valueOf, so renaming a constant makes
            // parcels written under the old name unreadable.
            dest.writeString(gender.name)
        }
        dest.writeString(otherGenderDetails)
    }

    /**
     * Zero, since the parcel carries only strings and ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MPCCardUser> {
        override fun createFromParcel(parcel: Parcel): MPCCardUser {
            // Named arguments are evaluated in source order, which keeps each read aligned with
            // the matching write above.
            return MPCCardUser(
                title = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                company  = parcel.readString(),
                street1 = parcel.readString(),
                houseNumber = parcel.readString(),
                street2 = parcel.readString(),
                zip = parcel.readString(),
                city = parcel.readString(),
                countryIsoCode = parcel.readString(),
                email = parcel.readString(),
                phoneNumber = parcel.readString(),
                mobilePhoneNumber = parcel.readString(),
                fax = parcel.readString(),
                birthday = parcel.readString()?.let { LocalDate.parse(it) },
                gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                otherGenderDetails = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<MPCCardUser?> {
            return arrayOfNulls(size)
        }
    }
}
