/*
 * Runs the view model's openInsuranceKindPicker as a suspend function of a CoroutineScope. The
 * scope is only the receiving argument and is not passed on.
 */
package at.calnoren.gui.activity.insurance.createedit

import kotlinx.coroutines.CoroutineScope

/** The kind field's select coroutine, as OnboardingInvokeFunction starts it. */
class OpenKindPickerContinuation(
    private val viewModel: CreateEditInsuranceViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.openInsuranceKindPicker()
}
