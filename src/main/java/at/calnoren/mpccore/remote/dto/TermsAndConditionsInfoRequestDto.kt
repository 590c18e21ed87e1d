/*
 * Request payload pairing terms and privacy version strings with an Instant timestamp.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class TermsAndConditionsInfoRequestDto(
    val termsVersion: String,
    val privacyVersion: String,
    @Contextual
    val timestamp: Instant,
)
