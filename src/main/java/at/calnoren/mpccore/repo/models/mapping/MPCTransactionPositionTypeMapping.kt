/*
 * Maps the remote credit-or-debit position type by name; with no else branch, new constants must
 * be added here.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.chaching.TransactionPositionTypeDto
import at.calnoren.mpccore.repo.models.MPCTransactionPositionType

fun TransactionPositionTypeDto.toMPCModel() = when (this) {
    TransactionPositionTypeDto.CREDIT -> MPCTransactionPositionType.CREDIT
    TransactionPositionTypeDto.DEBIT -> MPCTransactionPositionType.DEBIT
}
