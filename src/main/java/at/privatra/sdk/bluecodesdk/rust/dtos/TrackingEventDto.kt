/*
 * Holds one tracking event with its timestamp; walletId and contractId may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

data class TrackingEventDto(
    val eventType: TrackingEventTypesDto,
    val timestamp: Long,
    val walletId: String?,
    val contractId: String?,
)
