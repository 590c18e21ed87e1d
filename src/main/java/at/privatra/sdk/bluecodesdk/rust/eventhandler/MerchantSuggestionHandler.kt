/*
 * Answers three merchant-suggestion requests arriving over the bridge. For each, it calls the
 * wrapper and pushes the result, serialized to JSON, to the target bridge. Any other event returns
 * false, so the caller knows this handler did not take it.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toBCDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

class MerchantSuggestionHandler(
    val context: Context,
    val wrapper: BCWrapper
) :
    EventHandler {

    override suspend fun handle(
        sourceBridge: NativeJsBridge,
        targetBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.RequestRemoteMerchantSuggestions -> {
                // A null response marks a failed fetch, so the target gets the failure callback
                // instead of a data payload.
                val response = wrapper.requestMerchantSuggestions()
                if (response == null) {
                    NativeJsBridge.failedToFetchRemoteMerchantSuggestions(targetBridge.bridge)
                } else {
                    NativeJsBridge.setRemoteMerchantSuggestions(
                        targetBridge.bridge,
                        response.toJson(),
                    )
                }
                // Returns true after either outcome, so the event counts as handled even when the
                // fetch failed.
                return true
            }

            is BridgeEvent.RequestMerchantSuggestionBanners -> {
                // This path has no null check, and the banners are converted with toDto before
                // they are serialized.
                val merchantSuggestionBannersDto = wrapper.requestMerchantSuggestionBanners()
                NativeJsBridge.setMerchantSuggestionBanners(
                    targetBridge.bridge,
                    merchantSuggestionBannersDto.toDto().toJson()
                )
                return true
            }

            is BridgeEvent.RequestRemoteAiMerchantSuggestions -> {
                // The JS payload is converted into the wrapper's request type. Each item of
                // response.data is then mapped to a DTO, and the list is sent as one JSON array.
                // Exceptions from the wrapper are not caught here.
                val request = event.payload.toBCDto()
                val response = wrapper.requestAiMerchantSuggestions(request)
                val dto = response.data.map { it.toDto() }
                NativeJsBridge.setRemoteAiMerchantSuggestions(targetBridge.bridge, dto.toJson())
                return true
            }

            else -> {
                return false
            }
        }
    }
}
