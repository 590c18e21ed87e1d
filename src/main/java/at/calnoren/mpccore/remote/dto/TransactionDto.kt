/*
 * Serializable transaction record holding a reference, description, creation Instant, reversal
 * status and point count; the Instant is serialized through contextual serializer lookup.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.ReversalStatusDto
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class TransactionDto(
    val reference: String,
    val description: String,
    @Contextual
    val createdDate: Instant,
    val reversalStatus: ReversalStatusDto,
    val points: Int,
)
