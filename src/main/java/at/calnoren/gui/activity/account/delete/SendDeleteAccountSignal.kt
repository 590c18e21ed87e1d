package at.calnoren.gui.activity.account.delete

import kotlinx.coroutines.CoroutineScope

suspend fun DeleteAccountViewModel.sendDeleteAccountSignal()
{
    // This sends on deleteEvents. The Any() payload carries nothing; only the
    // event counts.
    deleteEvents.send(Any())
}

/** The delete button's coroutine, as DeleteAccountBindingImpl starts it. */
class SendDeleteAccountSignal(
    private val viewModel: DeleteAccountViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendDeleteAccountSignal()
}
