/*
 * Builds and shows the app's alert dialogs, snackbars and server chooser from one singleton. Every
 * dialog goes through showDialog, which records it in currentDialog and ties it to an Activity.
 * Choosing a server takes two steps: showServerChooser lists the environments, and its item click
 * leads to onServerSelected. That method either reports the chosen URL to the listener at once or,
 * for the custom entry, opens an input dialog prefilled with the default custom URL.
 */
package at.calnoren.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.gui.activity.home.DialogClickListener
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.gui.activity.urlscheme.ValueClickListener
import at.calnoren.mobilepocket.StyleIds
import at.calnoren.mpccore.remote.models.MPCEnvironment
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("StaticFieldLeak")
internal object AppDialogs : KoinComponent {
    private val analyticsRepository: AnalyticsRepository by inject()

    /**
     * Replaced on each showDialog call and not cleared here on dismissal, so it may still
     * reference a dialog that is no longer shown.
     */
    var currentDialog: Dialog? = null

    /**
     * The context must be an Activity, or the cast throws; the exception reaches the caller unless
     * it catches it, as showAlert does.
     */
    fun showDialog(dialog: Dialog, context: Context) {
        currentDialog = dialog
        dialog.setOwnerActivity(context as Activity)
        currentDialog!!.show()
    }

    fun showServerChooser(
        context: Context,
        listener: SplashActivity.TextResultListener
    ) {
        val dialog = Dialog(context)
        dialog.setTitle("Choose server")
        val lv = ListView(context)
        lv.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.white))
        lv.cacheColorHint = ContextCompat.getColor(context, ColorRes2.white)

        val list = listOf(MPCEnvironment.Prod, MPCEnvironment.PreProd, MPCEnvironment.Staging, MPCEnvironment.Dev, MPCEnvironment.Custom())
        val adapter = ServerAdapter(context, list)
        dialog.addContentView(lv, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Not cancelable, so the user leaves the chooser only by picking an entry.
        dialog.setCancelable(false)
        showDialog(dialog, context)
        // The listener gets the same adapter and dialog, so onServerSelected can read the picked
        // entry and dismiss the chooser.
        lv.onItemClickListener = SplashItemClickListener(adapter, dialog, context, listener)
        lv.adapter = adapter
    }

    /**
     * Uses a Snackbar on the given view, or a Toast on the application context when the view is
     * null. onDismiss runs when the snackbar is dismissed, straight away for the toast, and also
     * after a logged failure.
     */
    fun showSnackbar(view: View?, text: String, duration : Int = Snackbar.LENGTH_LONG, onDismiss: () -> Unit = {}) {
        try {
            if (view != null) {
                val snackbar = Snackbar.make(view, TextAppearanceUtils.createTextAppearance(MobilePocketApplication.appContext, StyleIds.AvertaLightBody, text), duration)

                // Lifts the single-line limit so long messages wrap; the non-null assertion throws
                // into the catch below if the text view is missing.
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!
                textView.setSingleLine(false)

                snackbar.show()
                snackbar.addCallback(SnackbarDismissCallback(onDismiss))
            } else {
                // Toast has only two lengths: LENGTH_LONG maps to Toast.LENGTH_LONG, and any other
                // value, such as LENGTH_INDEFINITE, maps to Toast.LENGTH_SHORT.
                Toast.makeText(MobilePocketApplication.appContext, TextAppearanceUtils.createTextAppearance(MobilePocketApplication.appContext, StyleIds.AvertaLightBody, text), if(duration == Snackbar.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
                onDismiss()
            }
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            onDismiss()
        }
    }

    /**
     * JvmOverloads gives Java callers overloads that omit the trailing defaulted parameters. A
     * null context makes the assertion below throw, which is caught and logged, so no dialog
     * appears.
     */
    @JvmStatic
    @JvmOverloads
    fun showAlert(
        context: Context?,
        @NonNull title: String,
        @NonNull message: CharSequence,
        @Nullable positiveText: String?,
        @Nullable positiveClickListener: DialogInterface.OnClickListener?,
        @Nullable negativeText: String? = null,
        @Nullable negativeClickListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true,
        @Nullable cancelListener: DialogInterface.OnCancelListener? = null
    ) {
        try {
            val builder = AlertDialog.Builder(context!!, StyleIds.MPAlertDialog)
            builder.setTitle(title)
            builder.setMessage(message)
            // A button is added only when its text is non-null, so an alert can have zero, one or
            // two buttons.
            if (positiveText != null)
                builder.setPositiveButton(positiveText, ValueClickListener(positiveClickListener, 1))
            if (negativeText != null)
                builder.setNegativeButton(negativeText, DialogClickListener(negativeClickListener, 2))
            builder.setOnCancelListener(ForwardingCancelListener(cancelListener))
            val dialog = builder.create()
            dialog.setCancelable(cancelable)
            showDialog(dialog, context)
        } catch(e : Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
        }
    }

    /**
     * Dismisses the chooser before acting on the pick, so at most one of the two server dialogs is
     * on screen.
     */
    fun onServerSelected(adapter: ServerAdapter, dialog: Dialog, context: Context, listener: SplashActivity.TextResultListener, position: Int) {
        val server = adapter.getItem(position)
        dialog.dismiss()

        if (server is MPCEnvironment.Custom) {
            val et = EditText(context)
            et.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            et.setText(MPCEnvironment.Custom().url)
            // Puts the cursor five characters before the end of the prefilled URL.
            et.setSelection(et.text.toString().length - 5)

            val builder: AlertDialog.Builder =
                AlertDialog.Builder(context, StyleIds.MPAlertDialog)
            builder.setTitle("Choose server")
            builder.setView(et)
            builder.setPositiveButton(
                context.getString(StringResources.bss_common_button_ok),
                InputDialogClickListener(listener, et)
            )
            builder.setOnCancelListener(CancelDialogListener(context, listener))
            val server_dialog = builder.create()
            // Opens the soft keyboard with the input dialog and pans the window so the field stays
            // visible.
            server_dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            showDialog(server_dialog, context)

        } else
            listener.onResult(server?.url)
    }
}

// Other names under which the screens call these dialogs.

internal typealias ServerChooser = AppDialogs

internal typealias UiUtils = AppDialogs
