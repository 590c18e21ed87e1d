/*
 * Defines what a fragment showing a VAS web page offers its host: loading with an optional deep
 * link, setting the card, unloading, showing a connection error and exposing navigation bar
 * visibility as a Flow.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable
import kotlinx.coroutines.flow.Flow

abstract class VasWebViewFragment : Fragment(), WebNavigable {

    companion object {
        /**
         * Creation always goes through VasWebViewFragmentImpl, which gets the overlay options and
         * whether the main VAS opened it.
         */
        fun createInstance(
            overlayWebViewOptions: String?,
            isOpenedFromMainVas: Boolean,
        ): VasWebViewFragment =
            VasWebViewFragmentImpl.createInstance(overlayWebViewOptions, isOpenedFromMainVas)
    }

    abstract val isNavigationBarVisible: Flow<Boolean>
    abstract fun load(url: String, deepLink: String? = null)
    abstract fun setCurrentCardId(cardId: String?)
    abstract fun unload()
    abstract fun showConnectionError()
}
