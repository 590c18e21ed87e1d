/*
 * Lists the insurance categories and sends a value through a Parcel as its constant name.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

enum class MPCInsuranceKind : Parcelable {
    CAR,
    MOTORBIKE,
    HOUSEHOLD,
    HOME,
    TRAVEL,
    LEGAL_PROTECTION,
    LIFE,
    ACCIDENT,
    PERSONAL_LIABILITY,
    DOG,
    CAT,
    EBIKE,
    BIKE,
    HEALTH,
    OTHERS;

    companion object CREATOR : Parcelable.Creator<MPCInsuranceKind> {
        override fun createFromParcel(parcel: Parcel): MPCInsuranceKind {
            // valueOf throws IllegalArgumentException for a name that matches no constant, so
            // renaming a constant breaks reading parcels written under the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MPCInsuranceKind?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
