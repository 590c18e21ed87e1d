/*
 * Holds a latitude and longitude pair that kotlinx.serialization can encode.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Both fields are required and serialize under their property names.
 */
@Serializable
data class GeolocationRequestDto(
    val latitude: Double,
    val longitude: Double
)
