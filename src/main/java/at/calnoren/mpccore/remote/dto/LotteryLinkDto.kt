/*
 * Serializable lottery link record; a missing url deserializes as null.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LotteryLinkDto(
    val id: Int,
    val label: String,
    val required: Boolean,
    val url: String? = null
)
