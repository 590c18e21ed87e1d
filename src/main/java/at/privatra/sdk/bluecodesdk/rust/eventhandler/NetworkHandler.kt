/*
 * Watches network connectivity and sends the current connectivity type to the main bridge each
 * time the observer's connected flow emits. It handles no bridge events itself. Collection starts
 * when the handler is built and runs inside the coroutine scope passed in.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class NetworkHandler(
    private val networkObserver: AppNetworkObserver,
    mainCoroutineScope: CoroutineScope
) : EventHandler {

    init {
        // Launched from init, so the subscription begins at construction rather than on any event.
        // It lives as long as mainCoroutineScope.
        mainCoroutineScope.launch {
            networkObserver.isNetworkConnected
                .collect(NetworkStatusEmitter())
        }
    }

    /**
     * Always false: this handler never consumes bridge events.
     */
    override suspend fun handle(
        sourceBridge: NativeJsBridge,
        targetBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean = false

    // Pushes the current connectivity type to the main bridge on every connectivity change.
    private inner class NetworkStatusEmitter : FlowCollector<Boolean> {
        /**
         * The emitted Boolean is not used. Instead, the DTO is read fresh from the observer on
         * each emission.
         */
        override suspend fun emit(value: Boolean) {
            // The main bridge is looked up again on each emission, so a bridge created after
            // construction still gets later updates.
            val mainBridge = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull()
            // With no main bridge yet, this change is dropped and is not retried. Only the next
            // emission can deliver it.
            if (mainBridge != null) {
                NativeJsBridge.setNetworkConnectivityType(
                    mainBridge.bridge,
                    networkObserver.getNetworkConnectedDto()
                )
            }
        }
    }
}
