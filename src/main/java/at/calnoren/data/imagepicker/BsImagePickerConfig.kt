/*
 * Holds the image picker settings and moves them between activities as a Parcelable. writeToParcel
 * and ConfigCreator.createFromParcel use the same field order, so a change to one must be made in
 * the other as well.
 */
package at.calnoren.data.imagepicker

import android.os.Parcel
import android.os.Parcelable

class BsImagePickerConfig() : Parcelable {
    var allowCamera = false
    var allowGallery = false
    var cropEnabled = false
    var cropWidth = 0
    var maxImageSize = 0
    var horizontalMargin = 0
    var verticalMargin = 0
    var outputQuality = 0

    /**
     * These values replace the property defaults for every new instance, including the one
     * createFromParcel builds before it overwrites each field.
     */
    init {
        allowCamera = true
        allowGallery = true
        cropEnabled = false
        cropWidth = 200
        maxImageSize = 200
        horizontalMargin = 10
        verticalMargin = 10
        outputQuality = 100
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as single bytes (1 or 0), and the reader treats only 1 as true.
        dest.writeByte(if (this.allowCamera) 1.toByte() else 0.toByte())
        dest.writeByte(if (this.allowGallery) 1.toByte() else 0.toByte())
        dest.writeByte(if (this.cropEnabled) 1.toByte() else 0.toByte())
        // The margins are written before cropWidth, which differs from the order in which the
        // fields are declared.
        dest.writeInt(this.horizontalMargin)
        dest.writeInt(this.verticalMargin)
        dest.writeInt(this.cropWidth)
        dest.writeInt(this.maxImageSize)
        dest.writeInt(this.outputQuality)
    }

    class ConfigCreator : Parcelable.Creator<BsImagePickerConfig> {
        @Override
        override fun createFromParcel(source: Parcel): BsImagePickerConfig {
            val config = BsImagePickerConfig()

            config.allowCamera = source.readByte().toInt() == 1
            config.allowGallery = source.readByte().toInt() == 1
            config.cropEnabled = source.readByte().toInt() == 1
            config.horizontalMargin = source.readInt()
            config.verticalMargin = source.readInt()
            config.cropWidth = source.readInt()
            config.maxImageSize = source.readInt()
            config.outputQuality = source.readInt()

            return config
        }

        @Override
        override fun newArray(size: Int): Array<BsImagePickerConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ConfigCreator()
    }

}
