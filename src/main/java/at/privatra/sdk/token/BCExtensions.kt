package at.privatra.sdk.token

import org.json.JSONObject

// Returns null instead of throwing when the value cannot be read
internal fun JSONObject.optNullableString(name: String): String? {
    // A missing key gives null here rather than throwing.
    return try {
        getString(name)
    }
    catch (e: Exception) {
        null
    }
}


/**
 * Only the six German umlaut letters are replaced. Every other character passes through unchanged.
 */
internal fun String.replaceUmlauts(): String = this
    .replace("ä", "ae")
    .replace("ö", "oe")
    .replace("ü", "ue")
    .replace("Ä", "Ae")
    .replace("Ö", "Oe")
    .replace("Ü", "Ue")
