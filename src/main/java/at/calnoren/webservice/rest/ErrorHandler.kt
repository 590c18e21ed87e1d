/*
 * Turns a caught error into user feedback on the given activity. MPCException errors are matched
 * by type. Deleted or invalidated accounts store a preference flag and queue an error dialog.
 * Upgrade demands show a non-cancelable alert, and hub errors show their message. Offline and
 * timeout errors start a connectivity probe; any other MPC error is logged and reported as server
 * maintenance. Non-MPC throwables also go to the probe. Snackbar messages are posted to the UI
 * thread through DialogRunnable.
 */
package at.calnoren.webservice.rest

import android.app.Activity
import at.calnoren.common.R
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.urlscheme.ExitClickListener
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.utils.AppDialogs
import co.touchlab.kermit.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ErrorHandler : KoinComponent {
    /**
     * Injected lazily through Koin, so it is resolved only when an account branch first writes a
     * flag.
     */
    private val storage: AppPreferences by inject()

    /**
     * Convenience entry that passes a no-op onError.
     */
    fun handleThrowable(e: Throwable, activity: Activity?) {
        handle(activity, e) {}
    }
    fun handle(activity: Activity?, e: Throwable, onError: () -> Unit) {
        try {
            when (e) {
                is MPCException -> {
                    when (e.error) {
                        is MPCError.UserDeleted -> {
                            storage.isUserDeleted = true

                            // The flag is stored even when a dialog is already visible; no second
                            // dialog is queued, and onError runs at once instead.
                            if (AppDialogs.currentDialog?.isShowing == true) {
                                onError()
                                return
                            }

                            // With a null activity nothing is posted, and onError is not called
                            // from this branch.
                            activity?.runOnUiThread(
                                ErrorDialogRunnable(activity, R.string.account_removed) { onError() })
                        }
                        is MPCError.LoginInvalidated -> {
                            storage.isUserInvalidated = true

                            if (AppDialogs.currentDialog?.isShowing == true) {
                                onError()
                                return
                            }

                            activity?.runOnUiThread(
                                ErrorDialogRunnable(activity, R.string.account_invalidated) { onError() })
                        }
                        is MPCError.UpgradeClient -> {
                            activity?.let {
                                AppDialogs.showAlert(it, title = "", message = it.getString(R.string.in_app_updates_dialog_message),
                                    positiveText = it.getString(R.string.bss_common_button_ok),
                                    positiveClickListener = ExitClickListener(it, 1),
                                    cancelable = false
                                )
                            }
                            // onError runs right after the alert is requested, not when it is
                            // dismissed, and also when the activity is null.
                            onError()
                            return
                        }
                        is MPCError.HubError -> {
                            showMessage((e.error as MPCError.HubError).errorMessage, activity) { onError() }
                            return
                        }
                        is MPCError.Offline, is MPCError.Timeout -> {
                            // The probe runs on a background thread and chooses between the
                            // internet and maintenance messages itself.
                            InternetCheckThread(activity, e) { onError() }.start()
                            return
                        }
                        else -> {
                            Logger.e(e.toString(), e)
                            showMessage(activity?.getString(R.string.bss_common_server_maintenance_msg),activity,
                                onError)
                            return
                        }
                    }
                }
                else -> {
                    // Any throwable that is not an MPCException is treated like a network failure
                    // and probed.
                    InternetCheckThread(activity, e) { onError() }.start()
                    return
                }
            }
        } catch (ex: Exception) {
            // Failures while reporting an error are ignored.
        }
    }

    /**
     * A null activity drops the message and onError with it. A null message posts a runnable that
     * shows nothing, because DialogRunnable skips it.
     */
    fun showMessage(msg: String?, activity: Activity?, onError: () -> Unit) {
        activity?.runOnUiThread(
            DialogRunnable(msg, activity, 0, onError)
        )
    }
}
