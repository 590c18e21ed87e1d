/*
 * Holds an action's label, optional url and type, and is both Parcelable and Serializable.
 * writeToParcel and Creator share one order, label, url, then the type, whose layout
 * BCCardItemActionType owns through its own writeToParcel and CREATOR.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BCCardItemAction(
  val label: String,
  val url: String? = null,
  var actionType: BCCardItemActionType
) : Parcelable, Serializable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BCCardItemAction> = Creator()
  }

  class Creator : Parcelable.Creator<BCCardItemAction> {
    /**
     * A null label in the parcel throws NullPointerException; a null url stays null.
     */
    override fun createFromParcel(parcel: Parcel): BCCardItemAction = BCCardItemAction(
      label = parcel.readString()!!,
      url = parcel.readString(),
      actionType = BCCardItemActionType.CREATOR.createFromParcel(parcel)
    )
    override fun newArray(size: Int): Array<BCCardItemAction?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(label)
    dest.writeString(url)
    actionType.writeToParcel(dest, flags)
  }
}
