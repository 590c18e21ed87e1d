package at.privatra.sdk.bluecodesdk.features.webview.vas

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable
import kotlinx.coroutines.flow.h

abstract class VasWebViewFragment : Fragment(), WebNavigable {

    companion object {
        fun createInstance(
            url: String,
            isSandbox: Boolean,
        ): VasWebViewFragment =
            VasWebViewFragmentImpl.createInstance(url, isSandbox)
    }

    abstract val isNavigationBarVisible: h<Boolean>
    abstract fun load(url: String, deepLink: String? = null)
    abstract fun setCurrentCardId(cardId: String)
    abstract fun unload()
    abstract fun showConnectionError()
}
