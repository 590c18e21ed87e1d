/*
 * Holds one item with its texts, dates, images and optional attachments, and turns it into an
 * Android Parcel and back. writeToParcel writes every field in a fixed order, and the nested
 * Creator reads the fields back in exactly that order. If a field is added, removed or moved, both
 * sides must change together, or every later read takes the wrong value. Strings, enum names and
 * dates are written as strings, and nested objects go through their own writeToParcel and CREATOR.
 * Each nullable object and list is preceded by an int flag.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable
import at.calnoren.mpccore.repo.models.mpcContentElement.MPCContentElement
import kotlinx.datetime.Instant

data class MPCItem(
	val id: String,
	val type: MPCItemType,
	val importance: Importance,
	val headline: String,
	val subHeadline: String? = null,
	val description: String? = null,
	val retailerId: String,
    val primaryContentElementId: String?=null,
    val startDate: Instant,
	val endDate: Instant,
	val image: MPCImage,
	val optionalGifImage: MPCImage? = null,
	val issuer: MPCIssuer? = null,
	val tags: List<MPCTag>? = null,
	val contentElements: List<MPCContentElement>? = null,
	val voucher: MPCItemVoucherRedemption? = null,
	val goodie: MPCGoodie? = null,
) : Parcelable {
	/**
	 * Stored in the parcel by its constant name, so renaming a constant makes valueOf throw when
	 * it reads a parcel written under the old name.
	 */
	enum class Importance {
		LOW,
		MEDIUM,
		HIGH
	}

	/**
	 * Returns 0 to say the parcel holds no special objects such as file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
        // Enums are written by name and dates by their ISO-8601 text; the Creator turns them back
        // with valueOf and Instant.parse.
        dest.writeString(type.name)
        dest.writeString(importance.name)
        dest.writeString(headline)
        // writeString accepts null, so these optional strings need no presence flag, unlike the
        // nullable objects below.
        dest.writeString(subHeadline)
        dest.writeString(description)
        dest.writeString(retailerId)
        dest.writeString(primaryContentElementId)
        dest.writeString(startDate.toString())
        dest.writeString(endDate.toString())
        image.writeToParcel(dest, flags)
        // The flag int comes first: 0 means null and nothing else follows, while 1 means the
        // object's own fields follow.
        if (optionalGifImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            optionalGifImage.writeToParcel(dest, flags)
        }
        if (issuer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            issuer.writeToParcel(dest, flags)
        }
        // A list writes the flag, then the count, then each element. For example, two tags give 1,
        // 2, tag, tag; a null list is just 0, and an empty list is 1, 0.
        if (tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tags.size)
            tags.forEach { it.writeToParcel(dest, flags) }
        }
        if (contentElements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contentElements.size)
            // writeParcelable also records the concrete class, so readParcelable can rebuild
            // whatever element type was stored. Tags are written without their class and are read
            // back only through MPCTag.CREATOR.
            contentElements.forEach { dest.writeParcelable(it, flags) }
        }
        if (voucher == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            voucher.writeToParcel(dest, flags)
        }
        if (goodie == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            goodie.writeToParcel(dest, flags)
        }
	}

	/**
	 * Reads the fields in the order writeToParcel wrote them, including the same 0/1 flags and
	 * counts; the !! calls throw if a required string comes back null.
	 */
	class Creator : Parcelable.Creator<MPCItem> {
        override fun createFromParcel(parcel: Parcel): MPCItem {
            return MPCItem(
                id = parcel.readString()!!,
                type = MPCItemType.valueOf(parcel.readString()!!),
                importance = MPCItem.Importance.valueOf(parcel.readString()!!),
                headline = parcel.readString()!!,
                subHeadline = parcel.readString(),
                description = parcel.readString(),
                retailerId = parcel.readString()!!,
                primaryContentElementId = parcel.readString(),
                startDate = Instant.parse(parcel.readString()!!),
                endDate = Instant.parse(parcel.readString()!!),
                image = MPCImage.CREATOR.createFromParcel(parcel),
                optionalGifImage = if (parcel.readInt() == 0) null else
                    MPCImage.CREATOR.createFromParcel(parcel),
                issuer = if (parcel.readInt() == 0) null else
                    MPCIssuer.CREATOR.createFromParcel(parcel),
                tags = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<MPCTag>(size)
                        .also { list ->
                            repeat(size) { _ ->
                                list.add(MPCTag.CREATOR.createFromParcel(parcel))
                            }
                        }
                },
                contentElements = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<MPCContentElement>(size)
                        .also { list ->
                            repeat(size) { _ ->
                                list.add(
                                    parcel.readParcelable<MPCContentElement>(MPCItem::class.java.classLoader)!!
                                )
                            }
                        }
                },
                voucher = if (parcel.readInt() == 0) null else
                    MPCItemVoucherRedemption.CREATOR.createFromParcel(parcel),
                goodie = if (parcel.readInt() == 0) null else
                    MPCGoodie.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size, which Parcelable.Creator uses when it
         * reads arrays of items.
         */
        override fun newArray(size: Int): Array<MPCItem?> {
            return arrayOfNulls(size)
        }
	}

	companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPCItem> = Creator()
	}
}
