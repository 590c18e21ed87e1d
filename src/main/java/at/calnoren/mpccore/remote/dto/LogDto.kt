/*
 * Records a log entry with an action, the logged object's id and a timestamp, which needs an
 * Instant serializer registered contextually.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.LogActionDto
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class LogDto(
    val action: LogActionDto,
    val loggedObjectId: String,
    @Contextual val timestamp: kotlinx.datetime.Instant
)
