/*
 * A serializable record that pairs a reference string with an integer points count.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BalanceDto(
    val reference: String,
    val points: Int
)
