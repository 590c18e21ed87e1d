/*
 * Abstract entry point for the Alipay web screen. createInstance passes its argument to
 * AlipayWebViewFragmentImpl.createInstance, which stores it as the user agent.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable

internal abstract class AlipayWebViewFragment : Fragment(), WebNavigable {

    companion object {

        fun createInstance(url: String?): AlipayWebViewFragment =
            AlipayWebViewFragmentImpl.createInstance(url)
    }

    abstract fun load(url: String, referrer: String? = null, headers: Map<String, String>? = null)
}
