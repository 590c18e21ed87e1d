/*
 * Holds a contact's postal, phone, mail and web details plus an optional geolocation, and flattens
 * them into an Android Parcel and back. writeToParcel emits the ten strings in declaration order,
 * then the geolocation behind a 0/1 flag; the Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCContact(
        val street: String? = null,
        val zip: String? = null,
        val country: String? = null,
        val city: String? = null,
        val phoneNumber: String? = null,
        val faxNumber: String? = null,
        val email: String? = null,
        val webUri: String? = null,
        val facebookUri: String? = null,
        val twitterUri: String? = null,
        val geoLocation: MPCContactGeolocationInfo? = null
) : Parcelable {
    /**
     * Fields are read by position, so any reordering in writeToParcel must be mirrored here or
     * values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // a leading 0 marks a missing geolocation
            if (parcel.readInt() == 0) null else MPCContactGeolocationInfo.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(street)
        dest.writeString(zip)
        dest.writeString(country)
        dest.writeString(city)
        dest.writeString(phoneNumber)
        dest.writeString(faxNumber)
        dest.writeString(email)
        dest.writeString(webUri)
        dest.writeString(facebookUri)
        dest.writeString(twitterUri)
        // A 1 tells the reader that the nested geolocation's data follows and must be consumed;
        // after a 0 nothing more is written.
        if (geoLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            geoLocation.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR yields the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<MPCContact> {
        override fun createFromParcel(parcel: Parcel): MPCContact {
            return MPCContact(parcel)
        }

        override fun newArray(size: Int): Array<MPCContact?> {
            return arrayOfNulls(size)
        }
    }
}
