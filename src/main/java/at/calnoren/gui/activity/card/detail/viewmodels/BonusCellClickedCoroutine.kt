/*
 * Runs the bonus cell click work on the IO dispatcher, either as a suspend extension or as a
 * suspend function object that a caller launches in a scope.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CardDetailViewModel.bonusCellClickedCoroutine() {
    // The caller stays suspended until the worker finishes on an IO thread.
    withContext(Dispatchers.IO) { bonusCellClickedWorker() }
}

/** The bonus cell's click coroutine as its Java caller (SwitchableLambda) starts it. */
class BonusCellClickedCoroutine(
    private val viewModel: CardDetailViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so the work runs in whichever coroutine invokes this.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.bonusCellClickedCoroutine()
}
