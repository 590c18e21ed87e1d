package at.privatra.sdk.bluecodesdk.rust.dtos

internal data class TrackingEventDto(
    val eventType: TrackingEventTypesDto,
    val timestamp: Long,
    val walletId: String?,
    val contractId: String?,
)
