package at.calnoren.gui.activity.card.detail.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CardDetailViewModel.shareCellClickedCoroutine() {
    // Runs the worker on the IO dispatcher, off the main thread.
    withContext(Dispatchers.IO) { shareCellWorker() }
}

/** The share cell's click coroutine under the name its Java caller (CardDetailsAction) gives it. */
class RecordViewCoroutine(
    private val viewModel: CardDetailViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.shareCellClickedCoroutine()
}
