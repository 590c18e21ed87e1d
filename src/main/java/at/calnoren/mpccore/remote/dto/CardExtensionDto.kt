/*
 * Serializable extension data; balance and status each default to null when missing from the
 * input.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CardExtensionDto(
    val balance: BalanceDto? = null,
    val status: StatusDataDto? = null,
)
