/*
 * Decides whether to show an in-app review prompt. It requires a network connection, a Google Play
 * install or a debug build, and available Play services, then checks the launch-count and
 * elapsed-time thresholds kept in AppPreferences. A true result also resets both thresholds, so
 * each call that returns true starts a new waiting period.
 */
package at.calnoren.appreviews

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import at.calnoren.application.MobilePocketApplication
import at.calnoren.data.storage.AppPreferences
import at.calnoren.mobilepocket.R
import at.calnoren.utils.NetworkUtils
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Date
import org.koin.core.component.KoinComponent

class ReviewPrompter(val activity: FragmentActivity) : KoinComponent {

    /**
     * AppPreferences is resolved through StorageProvider on first access and reused after that.
     */
    val storage: Lazy<AppPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, StorageProvider(this))

    fun shouldRequestReview(): Boolean {
        // Creates the shared NetworkUtils instance if it is absent; the non-null assertion after
        // it has no other effect.
        if (NetworkUtils.instance == null) {
            NetworkUtils.instance = NetworkUtils()
        }
        NetworkUtils.instance!!
        val applicationContext: Context = activity.applicationContext
        if (NetworkUtils.isConnected(applicationContext)) {
            val context: Context = MobilePocketApplication.instance
            val packageName = context.packageName
            val packageManager = context.packageManager
            // API 30 and later read the installer from getInstallSourceInfo; older versions use
            // the deprecated getInstallerPackageName.
            val installingPackageName = if (Build.VERSION.SDK_INT >= 30) {
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
            // A null installer counts as not from Google Play.
            val fromGooglePlay = installingPackageName != null &&
                installingPackageName.equals(context.getString(R.string.package_name_google_play), ignoreCase = true)
            val debugBuild = MobilePocketApplication.instance.isDebug
            if (fromGooglePlay || debugBuild) {
                val application = MobilePocketApplication.instance
                // 0 is ConnectionResult.SUCCESS. In the check below, dividing by 86400000 ms
                // floors to whole days: 19.9 days gives 19 and no prompt, while 20.0 days gives 20
                // and a prompt.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == 0) {
                    // Prompt after 15 counted launches or 20 days since the last prompt, then reset both.
                    if (storage.value.ratePopupCount >= 15 ||
                        (Date().time - storage.value.ratePopupFirstAppStart) / 86400000 >= 20L
                    ) {
                        storage.value.ratePopupCount = 0
                        storage.value.ratePopupFirstAppStart = Date().time
                        return true
                    }
                }
            }
        }
        // Any failed check on the way returns false and leaves the stored thresholds untouched.
        return false
    }
}
