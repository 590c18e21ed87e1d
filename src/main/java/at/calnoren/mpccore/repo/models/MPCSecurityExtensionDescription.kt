/*
 * Describes how a login is secured: an optional auth type, info and help texts, and a
 * password-encryption public key, all defaulting to null. It travels through an Android Parcel
 * with the auth type written as a 0/1 flag plus its enum name, and CREATOR reads fields back in
 * the same order, turning the name into an AuthType with valueOf.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

/**
 * List of available authentication types
 *
 * - [MPCSecurityExtensionDescription.AuthType.NONE]
 * - [MPCSecurityExtensionDescription.AuthType.USERNAME_PASSWORD]
 */
data class MPCSecurityExtensionDescription(
    val authType: AuthType? = null,
    val authInfoText: String? = null,
    val authHelpText: String? = null,
    val passwordEncryptionPublicKey: String? = null,
) : Parcelable {

    enum class AuthType {
        NONE, USERNAME_PASSWORD
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(authType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Because the constant's name is stored, renaming or removing a constant makes valueOf
            // throw for a parcel holding that name.
            dest.writeString(authType.name)
        }


        dest.writeString(authInfoText)
        dest.writeString(authHelpText)

        dest.writeString(passwordEncryptionPublicKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MPCSecurityExtensionDescription> {
        override fun createFromParcel(parcel: Parcel): MPCSecurityExtensionDescription {
            return MPCSecurityExtensionDescription(
                if (parcel.readInt() == 0) null else AuthType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MPCSecurityExtensionDescription?> {
            return arrayOfNulls(size)
        }
    }
}
