/*
 * Each card transaction call runs on the IO dispatcher, so a caller can suspend on it from the
 * main thread; the work itself lies in a lambda object built per call.
 */
package at.calnoren.data.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CardTransactionRepository implementation.
 */
class CardTransactionRepositoryImpl : CardTransactionRepository {

    /**
     * A new SendCardReceiptLambda is built and invoked, and its result is returned.
     */
    override suspend fun scanCard(codeText: String, recipient: String) =
        withContext(Dispatchers.IO) { SendCardReceiptLambda(codeText, recipient)() }

    /**
     * count and excludingCount go unchanged to GetCardTransactionsLambda.
     */
    override suspend fun loadTransactions(cardId: String, count: Int, excludingCount: Int) =
        withContext(Dispatchers.IO) { GetCardTransactionsLambda(cardId, count, excludingCount)() }
}
