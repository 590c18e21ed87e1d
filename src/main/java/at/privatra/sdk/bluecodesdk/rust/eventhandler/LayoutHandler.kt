/*
 * Turns layout events from the bridge into UI state in the shared UiStateRepository: the cards
 * height and the visibility of the custom header and footer. handle returns true for the five
 * layout events and false for any other event. Two private flags record whether the header and
 * footer are mounted, and Show only takes effect while mounted. A companion helper attaches a
 * lifecycle observer that watches a fragment view's height.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.presentation.extensions.observeHeight
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomLayoutComponent
import at.privatra.sdk.bluecodesdk.rust.dtos.LayoutComponent

class LayoutHandler(private val uiStateRepository: UiStateRepository) : EventHandler {

    /**
     * Set only by Mount and cleared only by Unmount, and Hide leaves it true. So Mount, Hide, Show
     * makes the header visible again, while Unmount followed by Show leaves it hidden until the
     * next Mount.
     */
    private var headerMounted = false
    private var footerMounted = false

    override suspend fun handle(nativeJsBridge: NativeJsBridge, coroutineBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.SetComponentLayoutSize -> {
                when {
                    // A size for any other component, or a CARDS size with a null height, is
                    // ignored but still counted as handled.
                    event.payload.id == LayoutComponent.CARDS && event.payload.height != null -> {
                        uiStateRepository.cardViewHeight.value = event.payload.height
                    }
                }
            }
            is BridgeEvent.MountCustomLayoutComponent -> {
                when (event.payload.component) {
                    CustomLayoutComponent.HEADER -> {
                        headerMounted = true
                        uiStateRepository.headerViewIsVisible.value = true
                    }

                    CustomLayoutComponent.FOOTER -> {
                        footerMounted = true
                        uiStateRepository.footerViewIsVisible.value = true
                    }

                    else -> {}
                }
            }
            is BridgeEvent.ShowCustomLayoutComponent -> {
                when (event.payload.component) {
                    CustomLayoutComponent.HEADER -> {
                        // Without this check, a Show sent before Mount or after Unmount would make
                        // an unmounted header visible.
                        if (headerMounted) {
                            uiStateRepository.headerViewIsVisible.value = true
                        }
                    }
                    CustomLayoutComponent.FOOTER -> {
                        if (footerMounted) {
                            uiStateRepository.footerViewIsVisible.value = true
                        }
                    }
                    else -> {}
                }
            }
            is BridgeEvent.HideCustomLayoutComponent -> {
                when (event.payload.component) {
                    CustomLayoutComponent.HEADER -> {
                        uiStateRepository.headerViewIsVisible.value = false
                    }
                    CustomLayoutComponent.FOOTER -> {
                        uiStateRepository.footerViewIsVisible.value = false
                    }
                    else -> {}
                }
            }
            is BridgeEvent.UnmountCustomLayoutComponent -> {
                when (event.payload.component) {
                    CustomLayoutComponent.HEADER -> {
                        uiStateRepository.headerViewIsVisible.value = false
                        headerMounted = false
                    }
                    CustomLayoutComponent.FOOTER -> {
                        uiStateRepository.footerViewIsVisible.value = false
                        footerMounted = false
                    }
                    else -> {}
                }
            }
            else -> return false
        }
        return true
    }

    companion object {
        /**
         * Registers an observer on the fragment lifecycle. On every onStart, if the fragment has a
         * view, a new CardsLayoutHeightHandler is attached to that view through observeHeight. A
         * start without a view is skipped until the next onStart.
         */
        fun observeHeaderViewHeight(fragment: Fragment) {
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    val headerView = fragment.view
                    if (headerView != null) {
                        headerView.observeHeight(CardsLayoutHeightHandler())
                    }
                }
            })
        }
    }
}
