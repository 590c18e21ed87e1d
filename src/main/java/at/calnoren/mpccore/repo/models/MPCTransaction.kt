package at.calnoren.mpccore.repo.models

import kotlinx.datetime.Instant

/**
 * Model of the transaction data
 *
 * @param reference reference identifying the transaction
 * @param description short description about the transaction
 * @param createdDate date of the transaction
 * @param reversalStatus transaction reversal status, which should be a [MPCReversalStatus] value
 * @param points reward points amount
 */
data class MPCTransaction(
    val reference: String,
    val description: String,
    val createdDate: Instant,
    val reversalStatus: MPCReversalStatus,
    val points: Int
)
