/*
 * Helpers for support mail. getDeviceInfo builds a footer with the device model, Android release,
 * app name, version and mobile client ID. sendEmail opens a chooser for a mailto intent. Both log
 * their expected failures instead of throwing, so callers get an empty footer or no chooser.
 */
package at.calnoren.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.settings.InfoActivity
import at.calnoren.kotlin.getPackageInfoCompat
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger

object MailUtils {
    fun getDeviceInfo(activity: InfoActivity): String {
        return try {
            val packageName = activity.packageName
            val appVersion = activity.getPackageInfoCompat(packageName, 0).versionName
            val appName = activity.getString(StringResources.app_name)
            val authenticationRepo: AuthenticationDataSource = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                // This rethrow is caught by the outer catch, so a missing repository yields an
                // empty string.
                throw MPCException(MPCError.NotInitialized(e))
            }
            // The leading blank lines leave room above the separator for the user's own text.
            val body = "\n\n\n---------------\n\nDevice: ${Build.MODEL}\nOS: Android ${Build.VERSION.RELEASE}\nApp: $appName\nAppVersion: $appVersion\nAppId: ${authenticationRepo.mobileClientId}"
            body
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            ""
        }
    }

    fun sendEmail(context: Context, to: Array<String>, subject: String, body: String) {
        // The first address becomes the mailto target, and the whole array is also passed as
        // EXTRA_EMAIL; an empty array throws here, outside the try.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to[0], null))
        intent.putExtra(Intent.EXTRA_EMAIL, to)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        try {
            // Only ActivityNotFoundException is caught; other failures reach the caller.
            context.startActivity(Intent.createChooser(intent, "Mail"))
        } catch (e: ActivityNotFoundException) {
            at.calnoren.utils.log.AppLogger.error(e)
        }
    }

}
