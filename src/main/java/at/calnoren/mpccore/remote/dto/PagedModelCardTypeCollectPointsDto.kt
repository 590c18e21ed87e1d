/*
 * One page of CardTypeCollectPointsDto items plus links and paging metadata; any missing part
 * stays null.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PagedModelCardTypeCollectPointsDto(
  val links: List<LinkDto>?= null,
  val content: List<CardTypeCollectPointsDto>? = null,
  val page: PageMetadataDto? = null
)
