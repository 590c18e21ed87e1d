/*
 * Holds what a card-type request form needs and moves it across Android parcels. The data covers
 * the input fields, terms URL, image, advantage texts and the optional token, numbers, minimum
 * age, logo and key. writeToParcel emits values in a fixed order, and CREATOR.createFromParcel
 * must read them back in exactly that order. Nested field descriptions and images are handled by
 * their own parcel code.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCCardTypeRequestInfo(
    val fields: List<MPCCardTypeRequestInfoFieldDescription>,
    val termsAndConditionsUrl: String,
    val image: MPCImage,
    val advantagesSummary: String,
    val advantages: String,
    val requestToken: String? = null,
    val barcodeNumber: String? = null,
    val cardNumber: String? = null,
    val minimumAge: Int? = null,
    val logo: MPCImage? = null,
    val passwordEncryptionPublicKey: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many field descriptions to read
        // before it reaches the terms URL.
        parcel.writeInt(this.fields.size)
        for (field in this.fields) {
            field.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.termsAndConditionsUrl)
        this.image.writeToParcel(parcel, flags)
        parcel.writeString(this.advantagesSummary)
        parcel.writeString(this.advantages)
        parcel.writeString(this.requestToken)
        parcel.writeString(this.barcodeNumber)
        parcel.writeString(this.cardNumber)
        // A nullable Int is encoded as a presence flag followed by the value only when present.
        // For example, minimumAge 18 writes 1 then 18, while null writes just 0.
        if (this.minimumAge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.minimumAge)
        }
        // The optional logo uses the same presence-flag scheme, so the reader knows whether image
        // data follows.
        if (this.logo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.logo.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.passwordEncryptionPublicKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MPCCardTypeRequestInfo> {
            override fun createFromParcel(parcel: Parcel): MPCCardTypeRequestInfo {
                // Fields are written as a count followed by each entry
                val size = parcel.readInt()
                // The list capacity is preset to the count read from the parcel.
                val fields = ArrayList<MPCCardTypeRequestInfoFieldDescription>(size)
                for (i in 0 until size) {
                    fields.add(MPCCardTypeRequestInfoFieldDescription.CREATOR.createFromParcel(parcel))
                }
                // Arguments are evaluated left to right, which matches the write order in
                // writeToParcel. The three !! reads expect the strings written for the non-null
                // properties. If the stream is out of step, they or the nested creators throw.
                return MPCCardTypeRequestInfo(
                    fields,
                    parcel.readString()!!,
                    MPCImage.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) MPCImage.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MPCCardTypeRequestInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
