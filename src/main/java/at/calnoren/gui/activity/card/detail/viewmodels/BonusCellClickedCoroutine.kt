package at.calnoren.gui.activity.card.detail.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CardDetailViewModel.bonusCellClickedCoroutine() {
    // Runs the worker on the IO dispatcher, off the main thread.
    withContext(Dispatchers.IO) { bonusCellClickedWorker() }
}
