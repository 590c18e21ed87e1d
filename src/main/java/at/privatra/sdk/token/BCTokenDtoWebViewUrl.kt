/*
 * Wraps the optional "webview_url" value from a JSON string. A null input gives null, and
 * malformed JSON throws to the caller.
 */
package at.privatra.sdk.token

import org.json.JSONObject

internal data class BCTokenDtoWebViewUrl(val url: String?) {

	companion object {

		fun fromJson(jsonString: String?): BCTokenDtoWebViewUrl? {
			if (jsonString == null)
				return null
			val jsonObject = JSONObject(jsonString)
			return BCTokenDtoWebViewUrl(
					url = jsonObject.getNullableString("webview_url"))
		}
	}
}
