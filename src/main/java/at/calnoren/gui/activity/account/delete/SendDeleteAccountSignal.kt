package at.calnoren.gui.activity.account.delete

suspend fun DeleteAccountViewModel.sendDeleteAccountSignal()
{
    // This sends on cancelEvents, not confirmEvents. The Any() payload carries nothing; only the
    // event counts.
    cancelEvents.send(Any())
}
