/*
 * Converts a remote transaction summary into the repository model by mapping its transaction and
 * its balance. The transaction converter copies reference, description, date and points, and
 * translates the reversal status through a private mapper that only this file can see.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.TransactionDto
import at.calnoren.mpccore.remote.dto.TransactionSummaryDto
import at.calnoren.mpccore.remote.dto.common.ReversalStatusDto
import at.calnoren.mpccore.repo.models.MPCReversalStatus
import at.calnoren.mpccore.repo.models.MPCTransaction
import at.calnoren.mpccore.repo.models.MPCTransactionSummary

fun TransactionSummaryDto.toMPCModel() = MPCTransactionSummary(
    transaction = transaction.toMPCModel(),
    balance = balance.toMPCModel()
)

fun TransactionDto.toMPCModel() = MPCTransaction(
    reference = reference,
    description = description,
    createdDate = createdDate,
    reversalStatus = reversalStatus.toMPCModel(),
    points = points,
)

/**
 * Each of the four statuses maps to the one of the same name; an unmapped new constant fails
 * compilation.
 */
private fun ReversalStatusDto.toMPCModel() = when (this) {
    ReversalStatusDto.NONE -> MPCReversalStatus.NONE
    ReversalStatusDto.REVERSIBLE -> MPCReversalStatus.REVERSIBLE
    ReversalStatusDto.REVERSED -> MPCReversalStatus.REVERSED
    ReversalStatusDto.REVERSES -> MPCReversalStatus.REVERSES
}
