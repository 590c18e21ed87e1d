/*
 * Serializable record of terms and privacy version numbers with a timestamp string.
 */
package at.calnoren.mpccore.local.models

import kotlinx.serialization.Serializable

@Serializable
data class TacContentLocal(
    val termsVersion: Int,
    val privacyVersion: Int,
    val timestamp: String
)
