package at.calnoren.gui.activity.account.delete

import kotlinx.coroutines.CoroutineScope

suspend fun DeleteAccountViewModel.sendKeepAccountSignal()
{
    // This sends on keepEvents. The Any() payload carries nothing; only the event itself
    // counts.
    keepEvents.send(Any())
}

/** The keep button's coroutine, as DeleteAccountBindingImpl starts it. */
class SendKeepAccountSignal(
    private val viewModel: DeleteAccountViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendKeepAccountSignal()
}
