/*
 * Parses a JSON overlay request and passes its url, optional title, options, miniAppId and a
 * height percentage to the bridge callback when run. Any failure drops the request, and no
 * callback fires.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import org.json.JSONObject

class OverlayWebViewTask(private val bridge: VasWebViewJSBridge, private val json: String) :
    Runnable {
    override fun run() {
        try {
            val jsonObject = JSONObject(json)
            // A missing url throws here, so the outer catch skips the callback entirely.
            val url = jsonObject.getString("url")
            var title: String? = null
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title")
            }
            var options: String? = null
            if (jsonObject.has("options")) {
                options = jsonObject.getString("options")
            }
            var heightInPercent = 100
            try {
                // Height arrives as text: "60" gives 60, while a missing key or a non-numeric
                // value keeps 100.
                heightInPercent = jsonObject.getString("heightInPercent").toInt()
            } catch (ignored: Exception) {
                // ignored - continue with default
            }
            var miniAppId: String? = null
            if (jsonObject.has("miniAppId")) {
                miniAppId = jsonObject.getString("miniAppId")
            }
            bridge.callback?.onOverlayWebView(url, title, heightInPercent, options, miniAppId)
        } catch (ignored: Exception) {
            // ignored
        }
    }

}
