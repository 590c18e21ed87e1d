/*
 * Separates listening from acting: subscribeMessageRequests follows a request stream, while
 * executeMessageRequest also takes a single request directly.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.message

import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest

internal interface MessageService {
	/**
	 * Suspends while it follows the requests; each goes to executeMessageRequest.
	 */
	suspend fun subscribeMessageRequests(request: ViewRequest<MessageRequest>)

	fun executeMessageRequest(messageRequest: MessageRequest)
}
