/*
 * Holds terms and privacy version numbers plus a timestamp; kotlinx.serialization encodes the
 * Instant through TimestampSerializer.
 */
package at.calnoren.mpccore.repo.models

import at.calnoren.mpccore.repo.utils.TimestampSerializer

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class MPCTacContent(
    val termsVersion: Int,
    val privacyVersion: Int,
    @Serializable(TimestampSerializer::class)
    val timestamp: Instant
)
