/*
 * Serializable option set; propertyValues is read from and written to the key "values".
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OfflineLotteryOptionsDto(
  val title: String,
  val description: String,
  @SerialName("values") val propertyValues: List<String>,
)
