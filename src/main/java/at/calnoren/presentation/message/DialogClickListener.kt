package at.calnoren.presentation.message

import android.content.DialogInterface

/**
 * With kind 0, target must be a () -> Unit. Any other kind needs a DeviceAuthDialog, or the cast
 * throws ClassCastException.
 */
class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * which is ignored, so every button using this listener runs the same branch.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val action = target as () -> Unit
                action.invoke()
            }

            // Any other kind was the retry button of the Facebook SDK's device-login dialog,
            // which the SDK now handles itself.
            else -> Unit
        }
    }
}
