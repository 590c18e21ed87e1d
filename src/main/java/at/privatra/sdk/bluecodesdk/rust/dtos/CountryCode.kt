/*
 * Enumerates country codes, each tied to a lowercase string that Gson reads and writes.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

enum class CountryCode(val value: String) {
    @SerializedName(value = "at")
    AT("at"),

    @SerializedName(value = "de")
    DE("de"),

    @SerializedName(value = "it")
    IT("it"),

    @SerializedName(value = "eu")
    EU("eu"),

    @SerializedName(value = "ng")
    NG("ng");

    companion object {
        /**
         * Exact, case-sensitive match on value, so "AT" or an unknown string returns null.
         */
        fun firstOrNull(value: String): CountryCode? {
            return CountryCode.entries.find { it.value == value }
        }
    }
}
