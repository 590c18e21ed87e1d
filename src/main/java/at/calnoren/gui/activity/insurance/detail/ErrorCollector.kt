/*
 * Turns throwables from the insurance details view model into user feedback: a ResourceNotFound
 * error gets its own cancelable dialog that names the insurance, and any other throwable goes to
 * ErrorHandler with the host activity.
 */
package at.calnoren.gui.activity.insurance.detail

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.Message2
import at.calnoren.webservice.rest.ErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import at.calnoren.common.R as CommonR

class ErrorCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        val throwable = value
        // The dialog path needs both checks: the throwable must be an MPCException and its error
        // must be ResourceNotFound. The message is formatted with the insurance's display name,
        // and pressing OK runs InitAction(0).
        if (throwable is MPCException && throwable.error is MPCError.ResourceNotFound) {
            fragment.messageLazy.value.show(DialogRequest(
                title = fragment.getString(CommonR.string.bss_common_error),
                message = fragment.getString(CommonR.string.share_catalogelement_error_400_notAvailable,
                    fragment.insurance.catalogElementDisplayName()
                ),
                positiveButton = Message2(
                    fragment.requireActivity()
                    .getString(CommonR.string.bss_common_button_ok)) { InitAction(0)() },
                cancelable = true,
            ))
        } else {
            ErrorHandler.handleThrowable(throwable, fragment.requireActivity())
        }
    }
}
