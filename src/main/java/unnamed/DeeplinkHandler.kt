/*
 * Handles a deferred deep link from the Adjust SDK. If a user is logged in, it launches
 * UrlSchemeActivity with the link in the PARAM_URL extra; if not, it writes the link to the
 * preferences' linkUrl field. The companion adds static helpers for checking a value, folding a
 * hash and writing inspector properties.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.application.MobilePocketApplication
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger
import com.adjust.sdk.OnDeferredDeeplinkResponseListener

private val TAG = AdjustAnalytics::class.java.toString()

class DeeplinkHandler : OnDeferredDeeplinkResponseListener {

    override fun launchReceivedDeeplink(deferredDeeplink: Uri): Boolean {
        // Any failure to resolve the repository is logged and rethrown as an MPCException wrapping
        // NotInitialized, so the callback never continues without knowing the login state.
        val authenticationDataSource: AuthenticationDataSource = try {
            RepoKoinComponent.authenticationRepo.value
        } catch (ex: Exception) {
            Logger.e(ex) { "AuthenticationRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(ex))
        }
        if (authenticationDataSource.isLoggedIn()) {
            val context = MobilePocketApplication.appContext
            val urlSchemeIntent = Intent(context, UrlSchemeActivity::class.java).apply {
                putExtra("PARAM_URL", deferredDeeplink.toString())
                // This flag is needed because the activity is started from the application
                // context, which has no task of its own.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(urlSchemeIntent)
        } else {
            AdjustAnalytics.appPreferences.value.linkUrl = deferredDeeplink.toString()
        }

        android.util.Log.d(TAG, "Deferred Deep Link found and saved: $deferredDeeplink")
        // Returning false tells the Adjust SDK not to open the link itself, since both branches
        // above have already dealt with it.
        return false
    }

    companion object {
        // Returns the value unchanged for 1 to 4 and throws for anything else
        @JvmStatic
        fun checkedValue(value: Int): Int = when (value) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }

        /**
         * Int.hashCode returns the value itself, so value 5, acc 2 and multiplier 31 give (5 + 2)
         * * 31 = 217.
         */
        @JvmStatic
        fun hashStep(value: Int, acc: Int, multiplier: Int): Int = (value.hashCode() + acc) * multiplier

        @JvmStatic
        fun putDpProperty(
            value: Float,
            sequence: ValueElementSequence,
            name: String,
            info: InspectorInfo,
        ): ValueElementSequence {
            sequence[name] = Dp(value)
            return info.properties
        }
    }
}
