/*
 * Holds an e-commerce payment's id, its success, error and cancel urls and a keep-open flag, built
 * from a JSON string and passed on by Parcel or Java serialization.
 */
package at.privatra.sdk.bluecodesdk.business.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import java.io.Serializable

internal data class WebPaymentData(
    val code: String,
    val xSuccess: String,
    val xError: String,
    val xCancel: String,
    val internalKeepMiniAppOpen: Int
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<WebPaymentData> {
        /**
         * Fields are read in the same order writeToParcel writes them; any null string fails at
         * the !!.
         */
        override fun createFromParcel(parcel: Parcel): WebPaymentData {
            return WebPaymentData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WebPaymentData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * getString throws a JSONException if ecom_id or one of the x- keys is missing, while optInt
     * gives 0 when keep_mini_app_open is absent; the string is parsed again for each field.
     */
    constructor(paymentParams: String) : this(
        JSONObject(paymentParams).getString("ecom_id"),
        JSONObject(paymentParams).getString("x-success"),
        JSONObject(paymentParams).getString("x-error"),
        JSONObject(paymentParams).getString("x-cancel"),
        JSONObject(paymentParams).optInt("keep_mini_app_open")
    )

    /**
     * Only the value 1 counts as true, so 0 or 2 both give false.
     */
    val keepMiniAppOpen get() = internalKeepMiniAppOpen == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(xSuccess)
        parcel.writeString(xError)
        parcel.writeString(xCancel)
        parcel.writeInt(internalKeepMiniAppOpen)
    }
}
