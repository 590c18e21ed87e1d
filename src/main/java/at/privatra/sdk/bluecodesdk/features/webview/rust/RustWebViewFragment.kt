package at.privatra.sdk.bluecodesdk.features.webview.rust

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType

/**
 * Instances come from createInstance, which returns the internal implementation.
 */
public abstract class RustWebViewFragment : Fragment(), WebNavigable {
    public companion object {
        /**
         * Creates a [RustWebViewFragment] instance.
         * [mainView] Indicates whether this fragment instance is the main view
         */
        public fun createInstance(mainView: Boolean = false): RustWebViewFragment =
            RustWebViewFragmentImpl.createInstance(mainView)
    }

    /**
     * Loads the given resource into the web view.
     * @param resource : The type of resource
     * @param backgroundColor : The initial background color of the page
     * @param params : Optional parameters passed to the page
     */
    public abstract fun loadUI(
        resource: WebViewResourceType,
        backgroundColor: Int?,
        params: String? = null
    )

    /**
     * The payload goes into the page as raw JavaScript, so it must be a valid expression, such as
     * a JSON object.
     */
    public abstract fun notifyWebView(payload: String)
}
