/*
 * Converts an external id key and value pair between remote, local storage and repository forms.
 * Each direction copies key and value unchanged.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.ExternalIdLocal
import at.calnoren.mpccore.remote.dto.ExternalIdDto
import at.calnoren.mpccore.repo.models.MPCExternalId

fun ExternalIdDto.toMPCModel(): MPCExternalId = MPCExternalId(
    key = this.key,
    value = this.value
)

fun ExternalIdLocal.toMPCModel(): MPCExternalId = MPCExternalId(
    key = this.key,
    value = this.value
)

fun MPCExternalId.toLocalModel(): ExternalIdLocal = ExternalIdLocal(
    key = this.key,
    value = this.value
)
