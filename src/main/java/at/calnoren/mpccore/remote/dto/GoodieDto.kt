/*
 * Holds a goodie's points, public id and redemption settings for serialization.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * A missing redemptionsPerUser field decodes as null.
 */
@Serializable
data class GoodieDto(
    val points: Int,
    val publicId: String,
    val redemptionEnabled: Boolean,
    val redemptionsPerUser: Int? = null
)
