/*
 * Converts a remote transaction position into the repository model, mapping its type and nested
 * transaction and, only when present, the card account's personal data.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.chaching.TransactionPositionModelDto
import at.calnoren.mpccore.repo.models.MPCTransactionPosition

fun TransactionPositionModelDto.toMPCModel() = MPCTransactionPosition(
    points = points,
    postedValue = postedValue,
    type = type.toMPCModel(),
    transaction = transaction.toMPCModel(),
    cardAccountPersonalData = this.cardAccountPersonalData?.toMPCModel()
)
