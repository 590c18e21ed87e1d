/*
 * Maps a view's lifecycle and visibility into ViewStateRepository entries keyed by the view's id:
 * resume or becoming visible records FOCUSED, and pause or becoming hidden records PAUSED. init
 * must run first to capture the id and register a window focus listener; until then every state
 * update is skipped.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository

internal class ViewLifecycleObserver(
    @JvmField internal val viewStateRepository: ViewStateRepository
) : DefaultLifecycleObserver {
    @JvmField internal var viewId: Int? = null


    fun init(view: View) {
        // A view without an id reports View.NO_ID (-1), which is still stored and used as the key.
        viewId = view.id
        view.viewTreeObserver.addOnWindowFocusChangeListener(ViewWindowFocusListener(this))
    }

    fun onHiddenChanged(hidden: Boolean) {
        val viewId = viewId ?: return

        if (hidden) {
            viewStateRepository.updateViewState(viewId, ViewStateRepository.ViewState.PAUSED)
        } else {
            viewStateRepository.updateViewState(viewId, ViewStateRepository.ViewState.FOCUSED)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        viewId?.let {
            viewStateRepository.updateViewState(it, ViewStateRepository.ViewState.FOCUSED)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        viewId?.let {
            viewStateRepository.updateViewState(it, ViewStateRepository.ViewState.PAUSED)
        }

        super.onPause(owner)
    }
}
