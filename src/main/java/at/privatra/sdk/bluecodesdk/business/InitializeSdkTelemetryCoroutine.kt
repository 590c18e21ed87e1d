package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto

class InitializeSdkTelemetryCoroutine(
    private val impl: BCUiSdkImpl
) {
    suspend operator fun invoke() {
        // Sends one initialization event with no item data; platform and version come from the
        // host config.
        impl.wrapper.sendTelemetryRequest(
            TelemetryRequestDto(
                itemTypeName = "didInitializePrivatra",
                itemData = null,
                topic = "sdk",
                platform = impl.wrapper.getSdkHostConfig().platform,
                version = impl.wrapper.getSdkHostConfig().sdkVersion
            )
        )
    }
}
