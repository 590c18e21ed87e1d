/*
 * Models the terms and privacy versions plus the timestamp that the backend reports. Equality
 * compares only the two version strings. The fromJson factory parses through the shared gson and
 * returns null for null or unparsable input, logging any parse error through the lazily created
 * ErrorReporter.
 */
package at.calnoren.bssbase.data.entities

import android.text.TextUtils
import at.calnoren.bssbase.data.json.JsonConverter
import at.calnoren.bssbase.utils.ErrorReporter
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Terms and conditions.
 */
class BssTermsAndConditionsInfo : BssJsonEntity() {
    @SerializedName("termsVersion")
    var termsVersion: String? = null

    @SerializedName("privacyVersion")
    var privacyVersion: String? = null

    /** Returns timestamp.  */
    @SerializedName("timestamp")
    var timestamp: Date? = null

    /**
     * timestamp is ignored here, so infos with the same versions but different times are equal.
     * TextUtils.equals treats two nulls as equal, and a non-BssTermsAndConditionsInfo argument
     * gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BssTermsAndConditionsInfo) {
            return TextUtils.equals(this.privacyVersion, other.privacyVersion)
                    && TextUtils.equals(this.termsVersion, other.termsVersion)

        }
        return false
    }

    /**
     * Hashes the same two fields as equals, so equal infos share a hash. A null field contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = termsVersion?.hashCode() ?: 0
        result = 31 * result + (privacyVersion?.hashCode() ?: 0)
        return result
    }

    companion object {

        /**
         * A null json returns null without touching gson. A parse failure also yields null, so
         * callers cannot tell the two cases apart.
         */
        fun fromJson(json: String?): BssTermsAndConditionsInfo? {
            if (json != null) {
                val gson = JsonConverter.gson
                try {
                    return gson.fromJson(json, BssTermsAndConditionsInfo::class.java)
                } catch (e: Exception) {
                    // lazily create the shared reporter
                    if (ErrorReporter.instance == null) {
                        val reporter = ErrorReporter()
                        reporter.verboseEnabled = true
                        reporter.debugEnabled = true
                        reporter.infoEnabled = true
                        reporter.warningEnabled = true
                        reporter.errorEnabled = true
                        ErrorReporter.instance = reporter
                    }
                    // Calls log rather than report here, unlike BssJsonEntity.toString. Execution
                    // then falls through to the null return.
                    ErrorReporter.instance!!.log(e)
                }

            }
            return null
        }
    }
}
