package at.calnoren.data.repo;

import at.calnoren.gui.activity.card.detail.chachingtransaction.LoadTransactionsContinuation;
import at.calnoren.gui.activity.card.detail.scan2collect.BarcodeScanCoroutine;

public interface CardTransactionRepository {

    Object scanCard(String codeText, String recipient, BarcodeScanCoroutine continuation);

    /**
     * count and excludingCount pass through unchanged to the transaction fetch.
     */
    Object loadTransactions(String cardId, int count, int excludingCount, LoadTransactionsContinuation continuation);
}
