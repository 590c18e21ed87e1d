package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.location.Location
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.launch

class LocationReceiver(
    private val locationHandler: LocationHandler,
    private val bridge: NativeJsBridge,
) : (Location) -> Unit {
    // Forwards each location update to the bridge on the handler's scope.
    override fun invoke(location: Location) {
        // invoke returns at once; each location update runs in its own coroutine on
        // locationHandler.mainScope.
        locationHandler.mainScope.launch {
            SetCurrentLocationCoroutine(bridge, location)
        }
    }
}
