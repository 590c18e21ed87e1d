package at.calnoren.bssbase.data.entities

import android.text.TextUtils
import at.calnoren.bssbase.utils.ErrorReporter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents a content element
 *
 */
class BssContentElement : BssJsonEntity(), Serializable {
    /**
     * Gets or sets the ID.
     *
     * @return The ID.
     */
    @SerializedName("id")
    var id: String? = null

    /**
     * Gets or sets the name.
     *
     * @return The name.
     */
    @SerializedName("name")
    var name: String? = null

    /**
     * Gets or sets the type.
     *
     */
    @SerializedName("type")
    var type: String? = null

    /**
     * Gets or sets the YouTube URL.
     *
     * @return The YouTube URL.
     */
    @SerializedName("youtubeUrl")
    var youtubeUrl: String? = null

    /**
     * Gets or sets the phone number.
     *
     * @return The phone number.
     */
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    /**
     * Gets or sets the internal URL.
     *
     * @return The internal URL.
     */
    @SerializedName("internalUrl")
    var internalUrl: String? = null

    /**
     * Gets or sets the HTML text.
     *
     * @return The HTML text.
     */
    @SerializedName("htmlText")
    var htmlText: String? = null

    /**
     * Gets or sets the external URI.
     *
     * @return The external URI.
     */
    @SerializedName("externalUrl")
    var externalUrl: String? = null

    /**
     * Gets or sets the eMail address.
     *
     * @return The eMail address.
     */
    @SerializedName("email")
    var email: String?= null

    /**
     * Gets or sets the barcode number.
     *
     * @return
     * The barcode number.
     */
    @SerializedName("barcodeNumber")
    var barcodeNumber: String? = null

    /**
     * Gets or sets the type of the barcode.
     *
     * @return
     * The type of the barcode.
     */
    @SerializedName("barcodeType")
    var barcodeType: BssBarcodeTypeEnum? = null

    /**
     * Gets or sets the barcode URI.
     *
     * @return
     * The barcode URI.
     */
    @SerializedName("barcodeUri")
    var barcodeUri: String? = null

    /**
     * Gets or sets the url.
     *
     */
    @SerializedName("url")
    var url: String? = null

    /**
     * Gets or sets the previewEnabled.
     *
     */
    @SerializedName("previewEnabled")
    @get:JvmName("isPreviewEnabled")
    var previewEnabled: Boolean = false

    @SerializedName("restUrl")
    var restUrl: String? = null

    /**
     * Gets or sets the redemption.
     *
     */
    @SerializedName("redemption")
    var redemption: String? = null

    /**
     * Gets or sets the location.
     *
     */
    @SerializedName("location")
    var location: String? = null

    /**
     * Changing this value breaks the reading of instances serialized earlier.
     */
    companion object {
        /**
         * The serialization identifier.
         */
        const val serialVersionUID = 2377049803215069800L
    }

    /**
     * Gets the location as enum value, or null if it is empty or unknown.
     *
     */
    val locationEnum: BssItemLocationTypeEnum?
        get() {
            // Returns null without reporting anything when location is null or empty. A value that
            // names no constant is reported and also gives null.
            var stringResult: BssItemLocationTypeEnum? = null
            try {
                // TextUtils.isEmpty is true for both null and a zero-length string, so the !!
                // below cannot throw. A blank string such as " " still reaches valueOf.
                if (!TextUtils.isEmpty(this.location)) {
                    // valueOf needs the exact constant name and is case-sensitive. Any other text
                    // throws IllegalArgumentException, which is caught below.
                    stringResult = BssItemLocationTypeEnum.valueOf(this.location!!)
                }
            } catch (ex: Exception) {
                // If no reporter is set yet, this getter installs a global one with every level
                // enabled. Later reports from anywhere then use it.
                if (ErrorReporter.instance == null) {
                    val newReporter = ErrorReporter()
                    newReporter.verboseEnabled = true
                    newReporter.debugEnabled = true
                    newReporter.infoEnabled = true
                    newReporter.warningEnabled = true
                    newReporter.errorEnabled = true
                    ErrorReporter.instance = newReporter
                }
                val reporter = ErrorReporter.instance
                reporter!!.report(true, ex)
            }

            return stringResult
        }

    /**
     * Gets the redemption as enum value, or null if it is empty or unknown.
     *
     */
    val redemptionEnum: BssItemRedemptionTypeEnum?
        get() {
            // Follows the same rules as locationEnum: null or empty gives null, and an unknown
            // name is reported and gives null.
            var stringResult: BssItemRedemptionTypeEnum? = null
            try {
                if (!TextUtils.isEmpty(this.redemption)) {
                    stringResult = BssItemRedemptionTypeEnum.valueOf(this.redemption!!)
                }
            } catch (ex: Exception) {
                if (ErrorReporter.instance == null) {
                    val newReporter = ErrorReporter()
                    newReporter.verboseEnabled = true
                    newReporter.debugEnabled = true
                    newReporter.infoEnabled = true
                    newReporter.warningEnabled = true
                    newReporter.errorEnabled = true
                    ErrorReporter.instance = newReporter
                }
                val reporter = ErrorReporter.instance
                reporter!!.report(true, ex)
            }

            return stringResult
        }

    /**
     * Gets the type as content element type enum value, or null if it is empty or unknown.
     *
     */
    val typeEnum: BssContentElementTypeEnum?
        get() {
            // Follows the same rules as locationEnum, applied to type. A lowercase or misspelled
            // type from the server is reported and gives null.
            var stringResult: BssContentElementTypeEnum? = null
            try {
                if (!TextUtils.isEmpty(this.type)) {
                    stringResult = BssContentElementTypeEnum.valueOf(this.type!!)
                }
            } catch (ex: Exception) {
                if (ErrorReporter.instance == null) {
                    val newReporter = ErrorReporter()
                    newReporter.verboseEnabled = true
                    newReporter.debugEnabled = true
                    newReporter.infoEnabled = true
                    newReporter.warningEnabled = true
                    newReporter.errorEnabled = true
                    ErrorReporter.instance = newReporter
                }
                val reporter = ErrorReporter.instance
                reporter!!.report(true, ex)
            }

            return stringResult
        }
}
