/*
 * Sends one telemetry event that marks SDK initialization. It takes the platform and SDK version
 * from the wrapper's host config and suspends until the send returns.
 */
package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto

class InitializeSdkTelemetryCoroutine(
    private val impl: BCUiSdkImpl
) {
    /**
     * Each call sends a new event; nothing here prevents repeats.
     */
    suspend operator fun invoke() {
        impl.wrapperLazy.sendTelemetryRequest(
            TelemetryRequestDto(
                eventType = "didInitializePrivatra",
                rawData = null,
                sourceType = "sdk",
                platform = impl.wrapperLazy.sdkHostConfig.platform,
                sdkVersion = impl.wrapperLazy.sdkHostConfig.sdkVersion
            )
        )
    }
}
