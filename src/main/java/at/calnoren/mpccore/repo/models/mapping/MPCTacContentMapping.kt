package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.TacContentLocal
import at.calnoren.mpccore.remote.dto.TermsAndConditionsInfoRequestDto
import at.calnoren.mpccore.repo.models.MPCTacContent

import kotlinx.datetime.Instant

/**
 * The versions are sent as their toString() text, while the local model keeps their own type.
 */
fun MPCTacContent.toDtoModel() = TermsAndConditionsInfoRequestDto(
    termsVersion = termsVersion.toString(),
    privacyVersion = privacyVersion.toString(),
    timestamp = timestamp
)

/**
 * The timestamp is stored as its toString() text. TacContentLocal.toMPCModel reads it back with
 * Instant.parse, so both must stay in step.
 */
fun MPCTacContent.toLocalModel() = TacContentLocal(
    termsVersion = termsVersion,
    privacyVersion = privacyVersion,
    timestamp = timestamp.toString()
)

fun TacContentLocal.toMPCModel() = MPCTacContent(
    termsVersion = termsVersion,
    privacyVersion = privacyVersion,
    timestamp = Instant.parse(timestamp)
)
