/*
 * A message request asking to show a dialog built from the given model.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.message

import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel

internal class DialogRequest(val model: BCUiDialogModel) : MessageRequest()
