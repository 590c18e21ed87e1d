/*
 * Suspend function object that asks the provider for the location permission with the first flag
 * fixed to false, forwarding onGranted and onError unchanged.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import kotlinx.coroutines.CoroutineScope

class RequestPermissionCoroutine(
    val provider: BCUiLocationProviderImpl,
    val onGranted: () -> Unit,
    val onError: (BCUiError) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        provider.requestPermission(false, onGranted, onError)
    }

}
