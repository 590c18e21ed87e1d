/*
 * Answers the bridge's request for amount modifiers. It asks the wrapper for modifiers by the
 * payload identifier, parses the returned JSON into AmountModifiersDto, and replies through the
 * second bridge argument with either the wrapped result or a failure notice.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.AmountModifiersDto
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeJsBridgeArrayWrapperDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class AmountHandler(private val wrapper: BCWrapper) : EventHandler {
    override fun dispose() {
        super.dispose()
    }

    override suspend fun handle(nativeBridge: NativeJsBridge, bridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.RequestAmountModifiers -> {
                val identifier = event.payload.identifier
                // A null response from the wrapper skips parsing, so amountModifiers stays null
                // and the failure notice is sent.
                val amountModifiers = wrapper.requestAmountModifiers(identifier)
                    ?.fromJsonToClass(AmountModifiersDto::class.java, true)
                if (amountModifiers != null) {
                    NativeJsBridge.setAmountModifiers(bridge.bridge, NativeJsBridgeArrayWrapperDto(amountModifiers).toJson())
                } else {
                    NativeJsBridge.failedToFetchAmountModifiers(bridge.bridge)
                }
                return true
            }
            else -> {}
        }
        // Any other event falls through to false; true is returned only after a reply has been
        // sent.
        return false
    }

    override fun init(bridge: NativeJsBridge) {
        super.init(bridge)
    }
}
