/*
 * Describes an ordering choice as an optional value string plus an optional order type; both
 * default to null, so either key may be missing in input.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ItemOrderObjectDto(
    @SerialName("value")
    val value: String? = null,
    @SerialName("type")
    val type: Type? = null
) {

    /**
     * Each constant's wire name and value property equal its own name.
     */
    @Serializable
    enum class Type(val value: String) {
        @SerialName("DEFAULT")
        DEFAULT("DEFAULT"),

        @SerialName("DISTANCE")
        DISTANCE("DISTANCE"),

        @SerialName("REDEEMABLE_POINTS")
        REDEEMABLE_POINTS("REDEEMABLE_POINTS")
    }
}
