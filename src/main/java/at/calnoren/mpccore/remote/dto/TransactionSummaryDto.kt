/*
 * Bundles one transaction with a balance into a single serializable payload.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TransactionSummaryDto(
    val transaction: TransactionDto,
    val balance: BalanceDto,
)
