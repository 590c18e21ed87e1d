/*
 * Wraps the view model's deleteInsurance as a suspend function of a CoroutineScope, so a caller
 * that launches such blocks can run the delete. The scope is not passed on.
 */
package at.calnoren.gui.activity.insurance.createedit

import kotlinx.coroutines.CoroutineScope

/** The confirmed delete's coroutine, as VasWorkItem starts it. */
class DeleteInsuranceContinuation(
    private val viewModel: CreateEditInsuranceViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteInsurance()
}
