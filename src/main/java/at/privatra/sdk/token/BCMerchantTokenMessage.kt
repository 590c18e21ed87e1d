package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents various human-readable
 * pieces of information associated with a card when the card is being tapped against NFC readers.
 *
 * @property id A unique identifier of the `BCMerchantTokenMessage` instance.
 * @property cardId Identifier of the associated card.
 * @property headerMessage Header message to show to the user.
 * @property footerMessage Footer message to show to the user.
 * @property state State of the merchant token.
 */
public data class BCMerchantTokenMessage(
    val id: Long?,
    val cardId: String?,
    val headerMessage: String?,
    val footerMessage: String?,
    val state: BCMerchantTokenState?
) : Parcelable {
  /**
   * Reads fields in exactly the order writeToParcel writes them; a 0 flag before id or state means
   * null, and nothing else follows for that field.
   */
  private constructor(parcel: Parcel) : this(
      id = if (parcel.readInt() == 0) null else parcel.readLong(),
      cardId = parcel.readString(),
      headerMessage = parcel.readString(),
      footerMessage = parcel.readString(),
      state = if (parcel.readInt() == 0) null
      else BCMerchantTokenState.CREATOR.createFromParcel(parcel)
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // writeLong cannot carry null, so a 0/1 presence flag comes first.
    if (id == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(id)
    }
    dest.writeString(cardId)
    dest.writeString(headerMessage)
    dest.writeString(footerMessage)
    if (state == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      // State's own fields are written inline and read back by its CREATOR.
      state.writeToParcel(dest, flags)
    }
  }

  public companion object CREATOR : Parcelable.Creator<BCMerchantTokenMessage> {
    override fun createFromParcel(parcel: Parcel): BCMerchantTokenMessage =
        BCMerchantTokenMessage(parcel)

    override fun newArray(size: Int): Array<BCMerchantTokenMessage?> = arrayOfNulls(size)
  }
}
