/*
 * Opens URLs in a Custom Tab tinted with the app's primary color. If that throws, it falls back to
 * a plain ACTION_VIEW intent, and when no app can handle that intent it shows an error dialog.
 * Failures of the fallback are only logged.
 */
package at.calnoren.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.account.ConfirmDialogListener

object UrlOpener {
    /**
     * The fallback passes no callback, so the dialog's confirm listener receives null.
     */
    fun openUrl(activity: Activity, url: String?) = try {
        openCustomTab(activity, url)
    } catch (e: Exception) {
        try {
            activity.openViewIntent(url, null)
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
        }
    }

    /**
     * Open a URL using an ACTION_VIEW Intent.
     */
    fun Activity.openViewIntent(url: String?, f: ResultCallback?) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // f.onSuccess runs only after startActivity returns; with no handler, f goes to the
        // dialog's confirm listener instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            f?.onSuccess()
        } else {
            AppDialogs.showAlert(
                this,
                getString(StringResources.bss_common_error),
                getString(StringResources.error_openapp),
                getString(StringResources.bss_common_button_ok),
                positiveClickListener = ConfirmDialogListener(f, 1),
                cancelable = false
            )
        }
    }

    /**
     * Open a Custom Tab.
     */
    fun openCustomTab(activity: Activity, url: String?) {
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(activity.getColor(ColorRes2.colorPrimary))
            .build()

        val builder = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(colorSchemeParams)
            .setShowTitle(true)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        val customTabsIntent = builder.build()

        // A null url builds the intent but launches nothing and throws nothing, so openUrl never
        // reaches its fallback.
        if (url != null) {
            customTabsIntent.launchUrl(activity, Uri.parse(url))
        }
    }
}
