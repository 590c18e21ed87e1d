/*
 * Answers a current-location request by asking the configured location provider for a location at
 * the payload's accuracy. The result goes back through nativeJsBridge from mainCoroutineScope. The
 * reply is asynchronous: handle returns true once the request is made, before any location
 * arrives.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationHandler(
    private val providerRepository: ProviderRepository,
    private val mainCoroutineScope: CoroutineScope
) : EventHandler {

    override suspend fun handle(nativeJsBridge: NativeJsBridge, coroutineBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.RequestCurrentLocation -> {
                // If no location provider is set, the ?. call yields null and the elvis throws.
                // The exception then leaves handle instead of a false return.
                providerRepository.getLocationProvider()?.getLocation(event.payload.accuracy, { location ->
                    // return the location to the bridge on the main scope
                    mainCoroutineScope.launch {
                        NativeJsBridge.setCurrentLocation(nativeJsBridge.bridge, location.toDto().toJson())
                    }
                }, {
                    // On an error the page gets no location.
                }, true) ?: throw Exception("Location provider provider not set!")
            }
            else -> return false
        }
        return true
    }
}
