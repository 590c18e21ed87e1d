/*
 * Describes the Android device and app installation to the REST backend as a JSON-serializable
 * entity. getClient assembles a fresh instance from saved preferences (client id, push token,
 * forced country), Build data, the telephony operator name and the default Locale. Equality and
 * hashing cover all twelve fields, so two clients match only when every reported detail is
 * identical. The secondary constructor fixes the platform and blanks the app-specific fields,
 * leaving them for other code to fill before sending.
 */
package at.calnoren.bssbase.data.entities

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import at.calnoren.bssbase.BssApp
import at.calnoren.bssbase.data.AppPreferences
import at.calnoren.bssbase.utils.BssUtilsHelper
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale
import java.util.regex.Pattern

/**
 * The empty primary constructor lets gson and Java serialization create instances with every field
 * null.
 */
class BssMobileClient() : BssJsonEntity(), Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("appType")
    var appType: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = null

    @SerializedName("mobilePlatform")
    var mobilePlatform: String? = null

    @SerializedName("operatingSystem")
    var operatingSystem: String? = null

    @SerializedName("deviceType")
    var deviceType: String? = null

    @SerializedName("mobileClientSecret")
    var mobileClientSecret: String? = null

    @SerializedName("mobileOperator")
    var mobileOperator: String? = null

    @SerializedName("locale")
    var locale: String? = null

    @SerializedName("pushToken")
    var pushToken: String? = null

    @SerializedName("isoCountryCode")
    var isoCountryCode: String? = null

    @SerializedName("advertisingId")
    var advertisingId: String? = null

    /**
     * appType, appVersion and mobileClientSecret start as empty strings. mobilePlatform is always
     * "ANDROID" and advertisingId is null, whatever the caller passes.
     */
    constructor(id: String?, operatingSystem: String?, deviceType: String?, mobileOperator: String?,
                locale: String?, pushToken: String?, isoCountryCode: String?) : this() {
        this.id = id
        this.appType = ""
        this.appVersion = ""
        this.mobilePlatform = "ANDROID"
        this.operatingSystem = operatingSystem
        this.deviceType = deviceType
        this.mobileClientSecret = ""
        this.mobileOperator = mobileOperator
        this.locale = locale
        this.pushToken = pushToken
        this.isoCountryCode = isoCountryCode
        this.advertisingId = null
    }

    /**
     * The javaClass check means an instance of a subclass is never equal to a plain
     * BssMobileClient. Each field counts as matching when both sides are null or both are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as BssMobileClient?

        if (if (id != null) id != that!!.id else that!!.id != null) return false
        if (if (appType != null) appType != that.appType else that.appType != null) return false
        if (if (appVersion != null) appVersion != that.appVersion else that.appVersion != null) return false
        if (if (mobilePlatform != null) mobilePlatform != that.mobilePlatform else that.mobilePlatform != null)
            return false
        if (if (operatingSystem != null) operatingSystem != that.operatingSystem else that.operatingSystem != null)
            return false
        if (if (deviceType != null) deviceType != that.deviceType else that.deviceType != null) return false
        if (if (mobileClientSecret != null) mobileClientSecret != that.mobileClientSecret else that.mobileClientSecret != null)
            return false
        if (if (mobileOperator != null) mobileOperator != that.mobileOperator else that.mobileOperator != null)
            return false
        if (if (locale != null) locale != that.locale else that.locale != null) return false
        if (if (pushToken != null) pushToken != that.pushToken else that.pushToken != null) return false
        if (if (isoCountryCode != null) isoCountryCode != that.isoCountryCode else that.isoCountryCode != null)
            return false
        return if (advertisingId != null) advertisingId == that.advertisingId else that.advertisingId == null

    }

    /**
     * Folds the same twelve fields as equals with the usual 31 multiplier, counting null as 0, so
     * equal clients always hash alike.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (appType != null) appType!!.hashCode() else 0
        result = 31 * result + if (appVersion != null) appVersion!!.hashCode() else 0
        result = 31 * result + if (mobilePlatform != null) mobilePlatform!!.hashCode() else 0
        result = 31 * result + if (operatingSystem != null) operatingSystem!!.hashCode() else 0
        result = 31 * result + if (deviceType != null) deviceType!!.hashCode() else 0
        result = 31 * result + if (mobileClientSecret != null) mobileClientSecret!!.hashCode() else 0
        result = 31 * result + if (mobileOperator != null) mobileOperator!!.hashCode() else 0
        result = 31 * result + if (locale != null) locale!!.hashCode() else 0
        result = 31 * result + if (pushToken != null) pushToken!!.hashCode() else 0
        result = 31 * result + if (isoCountryCode != null) isoCountryCode!!.hashCode() else 0
        result = 31 * result + if (advertisingId != null) advertisingId!!.hashCode() else 0
        return result
    }

    companion object {
        /**
         * Fixes the Java serialization identity. Changing it makes previously serialized clients
         * fail to deserialize.
         */
        const val serialVersionUID = -728891517188985064L

        @JvmStatic
        fun getClient(): BssMobileClient {
            val context = BssApp.context
            val prefs = AppPreferences.prefs
            val token = prefs.getString("BSS_MOBILE_CLIENT_ID", null)
            val os = "Android " + Build.VERSION.RELEASE
            val dev = Build.MODEL
            // Throws a NullPointerException if BssApp.context has not been set yet. getClient
            // therefore needs the app context to exist first.
            val tel = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val mob = tel.networkOperatorName
            val locale = Locale.getDefault()
            var pushToken = prefs.getString("BSS_PUSHTOKEN", null)
            // A stored token is sent with a "#" prefix. With no token stored, pushToken stays
            // null.
            if (pushToken != null) pushToken = "#$pushToken"
            // make sure the shared utils instance exists
            if (BssUtilsHelper.instance == null) {
                // Creates the shared helper if it is missing, so code that runs later can rely on
                // it.
                BssUtilsHelper.instance = BssUtilsHelper(0)
            }
            // A forced country from the preferences wins over the locale and is used as stored,
            // with no checks.
            var country = prefs.getString("BSS_FORCED_COUNTRY", null)
            if (country == null) {
                country = Locale.getDefault().country
                if (country.isNotEmpty()) {
                    val numberPattern = Pattern.compile("[0-9]+")
                    val isnum = numberPattern.matcher(country).matches()
                    // A locale country of three digits, e.g. "419", becomes null. "AT" or a
                    // two-digit "12" is kept. An empty country also ends up null.
                    if (isnum && country.length == 3)  // no location => ISO-3166-1 numeric-3
                        country = null
                } else
                    country = null
            }

            // locale.toString() yields forms such as "de_AT". id is null when no client id was
            // ever saved.
            return BssMobileClient(token, os, dev, mob, locale.toString(), pushToken, country)
        }
    }
}
