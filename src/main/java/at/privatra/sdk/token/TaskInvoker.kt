/*
 * Casts target to the type tied to selector and returns the result of one call on it. The caller
 * must pair each selector with a target of the matching type, or invoke throws ClassCastException.
 * Selectors 0 to 2 have their own branches, and any other value, including negatives, takes the
 * last one.
 */
package at.privatra.sdk.token

import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel
import at.calnoren.mpanalytics.event.store.StoreFinderEvent
import at.calnoren.mpanalytics.event.store.StoreFinderEventType
import at.calnoren.mpccore.local.filesystem.MPCFileSystemImpl
import com.google.firebase.sessions.d0
import com.google.firebase.sessions.f0

/**
 * Runs one of several deferred tasks on [target], chosen by [selector].
 */
class TaskInvoker(
    @JvmField val target: Any,
    @JvmField val selector: Int
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        // Sends a GET request for the path "countries" through the API's client and returns its
        // result.
        0 -> (target as BCTokenRestApi).client.executeGetRequest("countries", null, false)

        // The store-finder event is tracked before loading starts, and this branch returns Unit
        // instead of the loader's result.
        1 -> {
            val viewModel = target as StoreFinderViewModel
            viewModel.analytics.track(
                StoreFinderEvent(viewModel.cardId, StoreFinderEventType.Origin.STORE_FINDER)
            )
            viewModel.loader.load(viewModel.loadRequest)
            Unit
        }

        2 -> (target as MPCFileSystemImpl).keyFolderProvider.getFolder()

        else -> (
            (
                target as d0
                ).e.value as f0
            ).a
    }
}
