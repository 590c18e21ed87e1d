/*
 * Serializable coordinates with an optional distance, left null when absent.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContactGeolocationInfoDto(
    val latitude: Double,
    val longitude: Double,
    val distance: Double? = null,
)
