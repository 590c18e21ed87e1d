/*
 * Holds a legal-document version with its URLs and converts it to and from two JSON shapes. toJson
 * and fromJson share one layout, with the version at the root and both URLs inside a 'legal'
 * object, so a value survives the round trip. fromSdkHostConfigJson reads a host configuration
 * that is nested differently, and it rejects the configuration when the privacy URL is missing.
 */
package at.privatra.sdk.token

import org.json.JSONObject

data class BCLegal(
    val version: Int,
    val termsAndConditionsUrl: String,
    val dataPrivacyUrl: String
) {

    fun toJson(): String {
        val legal = JSONObject()
        legal.put("terms_and_conditions_url", termsAndConditionsUrl)
        legal.put("data_privacy_url", dataPrivacyUrl)
        val json = JSONObject()
        json.put("version", version)
        json.put("legal", legal)
        return json.toString()
    }

    companion object {

        @JvmStatic
        fun fromJson(json: String?): BCLegal? {
            return json?.let {
                // A malformed string or a missing 'legal' object throws JSONException; a missing
                // version falls back to 0 and missing URLs fall back to empty strings.
                val root = JSONObject(it)
                val legal = root.getJSONObject("legal")
                val version = root.optInt("version")
                val termsAndConditionsUrl = legal.optString("terms_and_conditions_url")
                val dataPrivacyUrl = legal.optString("data_privacy_url")
                BCLegal(
                    version = version,
                    termsAndConditionsUrl = termsAndConditionsUrl,
                    dataPrivacyUrl = dataPrivacyUrl
                )
            }
        }

        @JvmStatic
        fun fromSdkHostConfigJson(json: String?): BCLegal? {
            return json?.let {
                val root = JSONObject(it)
                val legal = root.getJSONObject("legal")
                val dataPrivacy = legal.getJSONObject("data_privacy")
                val version = dataPrivacy.optInt("version")
                val privacyPolicyUrl = dataPrivacy.optString("url")
                // An explicit JSON null can come back from optString as the text 'null', so that
                // text and blank values both become an empty terms URL.
                val termsAndConditionsUrl = legal.getJSONObject("terms_and_conditions").optString("url")
                    .let { urlFromJson ->
                        if (urlFromJson.isNullOrBlank() || urlFromJson == "null") {
                            ""
                        } else {
                            urlFromJson
                        }
                    }
                // A missing terms URL only becomes an empty string, but a blank or 'null' privacy
                // URL makes the whole result null.
                if (privacyPolicyUrl.isNullOrBlank() || privacyPolicyUrl == "null") {
                    null
                }
                else {
                    BCLegal(
                        version = version,
                        termsAndConditionsUrl = termsAndConditionsUrl,
                        dataPrivacyUrl = privacyPolicyUrl
                    )
                }
            }
        }
    }
}
