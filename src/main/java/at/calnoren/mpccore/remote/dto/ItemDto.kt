/*
 * Models one remote item for kotlinx.serialization: non-null fields without defaults must be
 * present in the input, and nullable fields fall back to null when missing. Both dates are
 * contextual, so an Instant serializer must be registered in the serializers module. Each content
 * element is decoded through ContentElementDtoSerializer.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.ItemTypeDto
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ItemDto(
    val id: String,
    val type: ItemTypeDto,
    val importance: Importance,
    val headline: String,
    val retailerId: String,
    @Contextual
    val startDate: Instant,
    @Contextual
    val endDate: Instant,
    val image: ImageDto,
    val subHeadline: String? = null,
    val description: String? = null,
    val primaryContentElementId: String? = null,
    val optionalGifImage: ImageDto? = null,
    val issuer: IssuerDto? = null,
    val tags: List<TagDto>? = null,
    val contentElements: List<@Serializable(with = ContentElementDtoSerializer::class) ContentElementDto>? = null,
    val voucher: ItemVoucherRedemptionDto? = null,
    val goodie: GoodieDto? = null,
) {

    /**
     * Matched by SerialName when decoding; value holds the same text for callers that need the raw
     * string.
     */
    @Serializable
    enum class Importance(val value: String) {
        @SerialName("LOW")
        LOW("LOW"),

        @SerialName("MEDIUM")
        MEDIUM("MEDIUM"),

        @SerialName("HIGH")
        HIGH("HIGH")
    }
}
