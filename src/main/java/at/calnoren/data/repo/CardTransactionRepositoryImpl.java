package at.calnoren.data.repo;

import at.calnoren.gui.activity.card.detail.chachingtransaction.LoadTransactionsContinuation;
import at.calnoren.gui.activity.card.detail.scan2collect.BarcodeScanCoroutine;

import kotlinx.coroutines.t0;

/**
 * CardTransactionRepository implementation.
 */
public final class CardTransactionRepositoryImpl implements CardTransactionRepository {

    @Override
    public final Object scanCard(String codeText, String recipient, BarcodeScanCoroutine continuation) {
        kotlinx.coroutines.scheduling.c dispatcher = t0.a;
        // The arguments go unchanged into SendCardReceiptLambda, and the call's result is returned
        // to the caller as is.
        return kotlinx.coroutines.g.f(kotlinx.coroutines.scheduling.b.a, new SendCardReceiptLambda(codeText, recipient, null), continuation);
    }

    @Override
    public final Object loadTransactions(String cardId, int count, int excludingCount, LoadTransactionsContinuation continuation) {
        kotlinx.coroutines.scheduling.c dispatcher = t0.a;
        // cardId, count and excludingCount are handed unchanged to GetCardTransactionsLambda.
        return kotlinx.coroutines.g.f(kotlinx.coroutines.scheduling.b.a, new GetCardTransactionsLambda(cardId, count, excludingCount, null), continuation);
    }
}
