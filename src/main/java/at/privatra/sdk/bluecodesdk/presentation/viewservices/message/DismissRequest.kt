package at.privatra.sdk.bluecodesdk.presentation.viewservices.message

/**
 * Asks the message service to close the dialog that it shows.
 */
internal object DismissRequest : MessageRequest()
