/*
 * Holds a push notification's type and optional value, writes both fields to a Parcel in that
 * order and reads them back in the same order through Creator. It can also be built from JSON
 * inside the SDK.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import android.os.Parcel
import android.os.Parcelable
import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass

/**
 * Data class representing a remote push notification payload
 * @property notificationType type of the notification
 * @property value value carried by the notification
 */
data class BCUiRemotePushNotification(
        val notificationType: String,
        val value: String?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.notificationType)
        dest.writeString(this.value)
    }

    class Creator : Parcelable.Creator<BCUiRemotePushNotification> {
        /**
         * Reads must follow the order used in writeToParcel; a null first string makes the !!
         * throw.
         */
        override fun createFromParcel(`in`: Parcel): BCUiRemotePushNotification {
            return BCUiRemotePushNotification(
                    `in`.readString()!!,
                    `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<BCUiRemotePushNotification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BCUiRemotePushNotification> = Creator()

        internal fun fromJson(json: String): BCUiRemotePushNotification? {
            return json.tryFromJsonToClass(BCUiRemotePushNotification::class.java)
        }
    }
}
