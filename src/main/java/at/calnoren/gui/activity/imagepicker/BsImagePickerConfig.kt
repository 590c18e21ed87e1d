/*
 * Holds the picker's settings and carries them between components as a Parcelable. The defaults
 * here are used when no config is passed. createFromParcel rebuilds an instance by reading values
 * in exactly the order writeToParcel writes them.
 */
package at.calnoren.gui.activity.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * Class to pass configurations to the image picker activity
 */
class BsImagePickerConfig : Parcelable {
    var allowCrop: Boolean = true
    var allowZoom: Boolean = true
    var allowRotate: Boolean = false
    var maxWidth: Int = 200
    var maxHeight: Int = 200
    var horizontalMargin: Int = 10
    var verticalMargin: Int = 10
    var jpegQuality: Int = 100


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the three flags, then horizontalMargin, verticalMargin, maxWidth,
     * maxHeight and jpegQuality. This is not the order the fields are declared in.
     * createFromParcel must read in this same order, so a field added or moved here must be
     * matched there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (allowCrop) 1 else 0).toByte())
        dest.writeByte((if (allowZoom) 1 else 0).toByte())
        dest.writeByte((if (allowRotate) 1 else 0).toByte())
        dest.writeInt(horizontalMargin)
        dest.writeInt(verticalMargin)
        dest.writeInt(maxWidth)
        dest.writeInt(maxHeight)
        dest.writeInt(jpegQuality)
    }

    companion object CREATOR : Parcelable.Creator<BsImagePickerConfig> {
        override fun createFromParcel(parcel: Parcel): BsImagePickerConfig {
            val config = BsImagePickerConfig()
            // Any byte other than 1 reads as false; writeToParcel only ever writes 0 or 1.
            config.allowCrop = parcel.readByte().toInt() == 1
            config.allowZoom = parcel.readByte().toInt() == 1
            config.allowRotate = parcel.readByte().toInt() == 1
            config.horizontalMargin = parcel.readInt()
            config.verticalMargin = parcel.readInt()
            config.maxWidth = parcel.readInt()
            config.maxHeight = parcel.readInt()
            config.jpegQuality = parcel.readInt()
            return config
        }

        override fun newArray(size: Int): Array<BsImagePickerConfig?> {
            return arrayOfNulls(size)
        }
    }
}
