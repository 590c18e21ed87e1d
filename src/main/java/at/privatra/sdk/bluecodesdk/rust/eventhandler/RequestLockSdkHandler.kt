/*
 * Handles a lock request from the web side. It locks the SDK through BCWrapper, sends the bridge
 * the host config and the locked state, then emits on vasSDKLockedTrigger.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class RequestLockSdkHandler(
	private val bcWrapper: BCWrapper,
	private val uiStateRepository: UiStateRepository,
) : EventHandler {

	override suspend fun handle(
		bridge: NativeJsBridge,
		bridge2: NativeJsBridge,
		event: BridgeEvent
	): Boolean {
		if (event is BridgeEvent.RequestLockSdk) {
			bcWrapper.lock()
			// SdkHostConfig is read after lock(), so the bridge receives it as it stands after
			// locking.
			NativeJsBridge.setSdkHostConfig(bridge.bridge, bcWrapper.sdkHostConfig.toJson())
			NativeJsBridge.setSdkUnlocked(bridge.bridge, false)
			uiStateRepository.vasSDKLockedTrigger.emit(Unit)
			return true
		}
		return false
	}
}
