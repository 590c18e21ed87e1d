/*
 * Declares two suspend calls: scanCard yields an MPCTransactionSummary, and loadTransactions
 * yields the MPCTransactionPosition list for one card id.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.repo.models.MPCTransactionPosition
import at.calnoren.mpccore.repo.models.MPCTransactionSummary

interface CardTransactionRepository {

    suspend fun scanCard(codeText: String, recipient: String): MPCTransactionSummary

    /**
     * count and excludingCount pass through unchanged to the transaction fetch.
     */
    suspend fun loadTransactions(cardId: String, count: Int, excludingCount: Int): List<MPCTransactionPosition>
}
