/*
 * Describes an alert dialog: title, message, optional buttons, cancelability and an optional
 * callback.
 */
package at.calnoren.presentation.message

class DialogRequest(
    val title: String?,
    val message: String,
    val positiveButton: Message2?,
    val negativeButton: Message2? = null,
    val cancelable: Boolean = true,
    val callback: (() -> Unit)? = null,
) : MessageContent()
