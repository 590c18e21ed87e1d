/*
 * Serializable amount as a Double number paired with a currency string.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MonetaryAmountDto(
  val number: Double,
  val currency: String,
)
