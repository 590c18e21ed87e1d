/*
 * Turns message requests into dialog changes on the host fragment's child fragment manager.
 * subscribeMessageRequests collects the request flow and passes each item to
 * executeMessageRequest. A DialogRequest dismisses any dialog under the shared tag, then shows a
 * new non-cancelable MessageDialog; a DismissRequest only dismisses. With a null fragment, both
 * kinds of request do nothing.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.message

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import at.privatra.sdk.bluecodesdk.presentation.views.MessageDialog
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest

import kotlinx.coroutines.flow.collect

import timber.log.Timber

internal class MessageServiceImpl(
	val fragment: Fragment? = null
) : MessageService {

	override suspend fun subscribeMessageRequests(request: ViewRequest<MessageRequest>) {
		// Suspends until the flow completes or the coroutine is cancelled, handling requests one
		// at a time in arrival order.
		request.notifications.collect { messageRequest ->
			Timber.d("Message request $messageRequest was received")
			executeMessageRequest(messageRequest)
		}
	}

	override fun executeMessageRequest(messageRequest: MessageRequest) {
		return when (messageRequest) {
			is DialogRequest -> {
				with(fragment?.childFragmentManager?.findFragmentByTag("message_dialog_fragment") as? DialogFragment) {
					this?.dismiss()
				}
				MessageDialog.createInstance(messageRequest.model).apply {
					isCancelable = false
				}.also {
					// showNow commits synchronously, so a following DismissRequest finds the
					// dialog by its tag.
					fragment?.childFragmentManager?.let { fm ->
						it.showNow(fm, "message_dialog_fragment")
					}
				}
				Unit
			}
			is DismissRequest -> {
				(fragment?.childFragmentManager?.findFragmentByTag("message_dialog_fragment") as? DialogFragment)?.dismiss()
				Unit
			}
		}
	}

	companion object
}
