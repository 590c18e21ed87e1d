package at.calnoren.webservice.rest

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import at.calnoren.utils.AppDialogs

/**
 * Shows a message as a snackbar. With kind 0, first, second and third are the message, the
 * activity and onDismiss.
 */
class DialogRunnable(
 private val first: Any?, private val second: Any?, private val kind: Int, private val third: Any?
): Runnable  {
    override fun run() {
     when (kind) {
         0 -> {
             val message = first as String?
             val activity = second as Activity
             val onDismiss = third as () -> Unit

             // A null message shows nothing, and onDismiss is then never called.
             message?.let {
                val rootView: View = activity.findViewById<View>(android.R.id.content)!!

                val fragmentActivity: FragmentActivity? =
                    if (activity is FragmentActivity) activity else null

                // Prefer the content view of an open bottom sheet so the snackbar is visible above it.
                val dialog = fragmentActivity
                    ?.supportFragmentManager
                    ?.fragments
                    ?.firstOrNull { it is BottomSheetDialogFragment }
                    ?.let { it as BottomSheetDialogFragment }
                    ?.dialog

                // Falls back to the activity content view when there is no bottom sheet, when its
                // dialog or window is null, or when the activity is not a FragmentActivity.
                val dialogRootView = dialog
                    ?.window
                    ?.findViewById<View>(android.R.id.content)

                AppDialogs.showSnackbar(dialogRootView ?: rootView, message, onDismiss = onDismiss)
            }
         }
     }
    }
}
