/*
 * Ignores the emitted value. If the SDK is in use without background location permission, it
 * records PUSHWOOSH as pendingSource and requests location; otherwise it registers once location
 * is ready.
 */
package at.calnoren.gui.activity

import at.calnoren.pushwoosh.PushwooshUtils
import kotlinx.coroutines.flow.FlowCollector

class PushwooshCollector(private val activity: HomeActivity) :
    FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        if (PushwooshUtils.usePushwooshSdk() && !PushwooshUtils.hasBackgroundLocationPermission()) {
            activity.pendingSource = HomeActivity.Source.PUSHWOOSH
            activity.locationPermissions.value.requestLocation(activity)
        } else if (PushwooshUtils.isLocationReady()) {
            PushwooshUtils.registerPushwoosh()
        }
    }
}
