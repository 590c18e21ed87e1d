/*
 * Holds one hypermedia link decoded by kotlinx.serialization; every property defaults to null, so
 * keys missing from the input still decode.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LinkDto(
    val rel: String? = null,
    val href: String? = null,
    val hreflang: String? = null,
    val media: String? = null,
    val title: String? = null,
    val type: String? = null,
    val deprecation: String? = null,
    val profile: String? = null,
    val name: String? = null
)
