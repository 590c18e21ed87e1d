package at.calnoren.gui.activity.account.delete

suspend fun DeleteAccountViewModel.sendKeepAccountSignal()
{
    // This sends on confirmEvents. The Any() payload carries nothing; only the event itself
    // counts.
    confirmEvents.send(Any())
}
