/*
 * Describes one input that a card-type request form asks for: its kind and whether it is required.
 * It serializes into MPCCardTypeRequestInfo's parcel stream as the enum name followed by a 0/1
 * flag.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCCardTypeRequestInfoFieldDescription(
    val type: Type,
    val required: Boolean
) : Parcelable {
    enum class Type {
        TITLE,
        FIRST_NAME,
        LAST_NAME,
        COMPANY,
        STREET1,
        HOUSENUMBER,
        STREET2,
        ZIP,
        CITY,
        COUNTRY,
        EMAIL,
        PHONE_NUMBER,
        MOBILE_PHONE_NUMBER,
        FAX,
        BIRTHDAY,
        GENDER,
        RETAILERSTORE,
        USERNAME,
        PASSWORD
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is written by name rather than ordinal, and read back with Type.valueOf. A name
        // missing from Type makes the read throw IllegalArgumentException.
        parcel.writeString(type.name)
        parcel.writeInt(if (required) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object itself serves as CREATOR. MPCCardTypeRequestInfo's creator calls it
     * once for each counted field.
     */
    companion object CREATOR : Parcelable.Creator<MPCCardTypeRequestInfoFieldDescription> {
        override fun createFromParcel(parcel: Parcel): MPCCardTypeRequestInfoFieldDescription {
            return MPCCardTypeRequestInfoFieldDescription(
                Type.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MPCCardTypeRequestInfoFieldDescription?> {
            return arrayOfNulls(size)
        }
    }
}
