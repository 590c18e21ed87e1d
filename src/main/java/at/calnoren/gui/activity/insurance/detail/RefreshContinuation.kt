/*
 * Reloads the insurance on the details screen. refresh() raises busyState, stores the repository
 * result in insuranceState, and emits refreshEvents only when that result has item info. Any
 * exception is logged and sent on reloadTrigger. RefreshContinuation runs refresh() as a suspend
 * lambda.
 */
package at.calnoren.gui.activity.insurance.detail

import at.calnoren.data.extension.hasItemInfo
import kotlinx.coroutines.CoroutineScope

internal suspend fun InsuranceDetailsViewModel.refresh() {
    busyState.value = true

    try {
        val result = repository.editInsurance(insuranceState.value.publicId)
        insuranceState.value = result

        if (result.hasItemInfo()) {
            refreshEvents.emit(Unit)
        }
    } catch (e: Exception) {
        at.calnoren.utils.log.AppLogger.error(e)
        reloadTrigger.emit(e)
    } finally {
        // This runs on success, failure and cancellation alike, so busyState is cleared after an
        // exception too.
        busyState.value = false
    }
}

/** The pull-to-refresh coroutine, as FragmentInsuranceDetailsBinding starts it. */
class RefreshContinuation(
    private val viewModel: InsuranceDetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refresh()
}
