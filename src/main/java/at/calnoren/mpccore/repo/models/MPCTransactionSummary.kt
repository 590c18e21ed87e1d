/*
 * Pairs an MPCTransaction with an MPCBalance as one immutable value.
 */
package at.calnoren.mpccore.repo.models

data class MPCTransactionSummary(
    val transaction: MPCTransaction,
    val balance: MPCBalance
)
