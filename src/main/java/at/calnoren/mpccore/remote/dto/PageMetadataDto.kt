/*
 * Paging metadata decoded by kotlinx.serialization; any absent field stays null.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "size" is read into propertySize.
 */
@Serializable
data class PageMetadataDto(
  @SerialName("size") val propertySize: Long? = null,
  val totalElements: Long? = null,
  val totalPages: Long? = null,
  val number: Long? = null,
)
