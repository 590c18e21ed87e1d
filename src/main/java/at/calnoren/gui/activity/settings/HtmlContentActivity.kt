/*
 * Shows a bundled HTML asset in a WebView, choosing the file by device language with English as
 * the fallback. Subclasses supply only the file name prefix and a title string. All work happens
 * in the final onCreate, so layout, title, file choice and loading always run in this order.
 */
package at.calnoren.gui.activity.settings

import android.os.Bundle
import android.webkit.WebView
import androidx.annotation.StringRes
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.R as R2
import java.util.Locale

abstract class HtmlContentActivity(val baseFileName: String, @StringRes val titleRes: Int) : BaseActivity() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupContentViewWithToolbar(
                this,
                R2.layout.activity_tac_gdpr,
                getString(titleRes)
        )

        // With baseFileName "terms_" and device language "de", the candidates are "terms_de.html"
        // and the fallback "terms_en.html".
        val default = "${baseFileName}en.html"
        val locale = "$baseFileName${Locale.getDefault().language}.html"

        // Falls back to the English file only when the asset list is known not to contain the localized one
        val result = try {
            if(assets.list("")!!.contains(locale)) {
                locale
            } else {
                default
            }
        } catch (e: Exception) {
            locale
        }

        var text: String = ""

        assets.open(result).use { inputStream ->
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            text = String(buffer, Charsets.UTF_8)
        }

        val webView = findViewById<WebView>(R2.id.webview)!!
        // The android_res base URL lets relative references inside the HTML resolve against app
        // resources.
        webView.loadDataWithBaseURL("file:///android_res/", text, "text/html", "UTF-8", null)
    }
}
