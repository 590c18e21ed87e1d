/*
 * Models one card as a mutable data class and flattens it into an Android Parcel and back.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor reads them
 * back in that same order, so the two must change together. Nullable nested objects, the NFC state
 * and the nullable booleans are each preceded by an int flag, 0 for null and 1 for present.
 * CREATOR builds instances through that constructor.
 */
package at.privatra.sdk.token

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BCCard(
  var id: String,
  var reference: String,
  var state: BCCardState,
  var country: String?,
  var name: String?,
  var logoUrl: String?,
  var backgroundColor: String?,
  var displayName: String?,
  var logoHeaderUrl: String?,
  var onboardingPortalUrl: String?,
  var timeStamp: Long,
  var menuPortalUrl: String?,
  var cardMetaData: String?,
  var contractId: String,
  var limit: BCLimit?,
  var overlay: BCOverlay?,
  var barcodeColor: String?,
  var isShowPrivatraLogo: Boolean,
  var isApBarcodeEnabled: Boolean,
  var isNfcPaymentSupported: Boolean?,
  var nfcState: BCNfcStates?,
  var isSddContract: Boolean,
  var isDmsPaymentSupported: Boolean,
  var isPrepaid: Boolean?
) : Parcelable {

  /**
   * True for ACTIVE or PREVIEW; the non-short-circuit or evaluates both comparisons, which has no
   * side effect here.
   */
  val isActive get() = (this.state == BCCardState.ACTIVE) or (this.state == BCCardState.PREVIEW)

  // Relative luminance of the background colour (Rec. 709 weights), 0 when no colour is set
  val luminance get() = this.backgroundColor?.let { bgColor ->
    Color.parseColor(bgColor).let { color ->
      0.2126f * Color.red(color) +
        0.7152f * Color.green(color) +
        0.0722f * Color.blue(color)
    }.toInt()
  } ?: 0

  /**
   * Reads fields in writeToParcel's order; a null id, reference, state or contractId throws
   * NullPointerException, and an unknown enum name makes valueOf throw IllegalArgumentException.
   */
  private constructor(parcel: Parcel) : this(
    id = parcel.readString()!!,
    reference = parcel.readString()!!,
    state = BCCardState.valueOf(parcel.readString()!!),
    country = parcel.readString(),
    name = parcel.readString(),
    logoUrl = parcel.readString(),
    backgroundColor = parcel.readString(),
    displayName = parcel.readString(),
    logoHeaderUrl = parcel.readString(),
    onboardingPortalUrl = parcel.readString(),
    timeStamp = parcel.readLong(),
    menuPortalUrl = parcel.readString(),
    cardMetaData = parcel.readString(),
    contractId = parcel.readString()!!,
    limit = if (parcel.readInt() == 0) null else parcelableCreator<BCLimit>().createFromParcel(parcel),
    overlay = if (parcel.readInt() == 0) null else BCOverlay.CREATOR.createFromParcel(parcel),
    barcodeColor = parcel.readString(),
    isShowPrivatraLogo = parcel.readInt() != 0,
    isApBarcodeEnabled = parcel.readInt() != 0,
    isNfcPaymentSupported = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    nfcState = if (parcel.readInt() == 0) null else BCNfcStates.valueOf(parcel.readString()!!),
    isSddContract = parcel.readInt() != 0,
    isDmsPaymentSupported = parcel.readInt() != 0,
    isPrepaid = if (parcel.readInt() == 0) null else parcel.readInt() != 0
  )

  /**
   * Returns 0 because no file descriptors are written.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Every read in the Parcel constructor depends on this exact sequence, so a field inserted here
   * must be read at the same position there.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(reference)
    dest.writeString(state.name)
    dest.writeString(country)
    dest.writeString(name)
    dest.writeString(logoUrl)
    dest.writeString(backgroundColor)
    dest.writeString(displayName)
    dest.writeString(logoHeaderUrl)
    dest.writeString(onboardingPortalUrl)
    dest.writeLong(timeStamp)
    dest.writeString(menuPortalUrl)
    dest.writeString(cardMetaData)
    dest.writeString(contractId)

    // The flag tells the reader whether to call the creator; limit and overlay each write their
    // own nested layout.
    if (limit == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      limit!!.writeToParcel(dest, flags)
    }

    if (overlay == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      overlay!!.writeToParcel(dest, flags)
    }

    dest.writeString(barcodeColor)
    dest.writeInt(if (isShowPrivatraLogo) 1 else 0)
    dest.writeInt(if (isApBarcodeEnabled) 1 else 0)

    // A nullable boolean takes one or two ints: null writes 0, false writes 1 then 0, and true
    // writes 1 then 1.
    if (isNfcPaymentSupported == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isNfcPaymentSupported == true) 1 else 0)
    }

    // The enum is stored by name, so renaming a constant makes valueOf fail for parcels holding
    // the old name.
    if (nfcState == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(nfcState!!.name)
    }

    dest.writeInt(if (isSddContract) 1 else 0)
    dest.writeInt(if (isDmsPaymentSupported) 1 else 0)

    if (isPrepaid == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isPrepaid == true) 1 else 0)
    }
  }

  /**
   * Delegates to the private constructor; newArray returns an all-null array of the requested
   * size.
   */
  class Creator : Parcelable.Creator<BCCard> {
    override fun createFromParcel(parcel: Parcel): BCCard {
      return BCCard(parcel)
    }

    override fun newArray(size: Int): Array<BCCard?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BCCard> = Creator()
  }
}
