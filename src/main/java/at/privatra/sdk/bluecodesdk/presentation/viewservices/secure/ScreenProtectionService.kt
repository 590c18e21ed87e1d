/*
 * Turns FLAG_SECURE on while the screen is visible and takes it off when the screen is hidden. It
 * responds both to lifecycle pause and resume and to onHiddenChanged. The test environment skips
 * all of this. The wasSecure field links the two halves: showing records whether the flag was
 * already set, and hiding clears it only if this class set it.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.secure

import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository

@Suppress("DEPRECATION")
class ScreenProtectionService(
    private val activity: FragmentActivity,
    private val settingsRepository: SettingsRepository
) :
    DefaultLifecycleObserver {

    /**
     * True when FLAG_SECURE was already set before the last show or resume. The flag is then left
     * on at hide or pause, so it is not stripped from whoever set it.
     */
    private var wasSecure = false

    fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            if (!settingsRepository.isTestEnvironment() && !wasSecure) activity.window.clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            if (!settingsRepository.isTestEnvironment()) {
                // The result is computed by masking the window flags. For example, flags 0x2000
                // gives wasSecure true and flags 0 gives false. It must be read before the flag is
                // added on the next line.
                wasSecure = (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) == WindowManager.LayoutParams.FLAG_SECURE
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // This mirrors the hidden branch of onHiddenChanged, so hiding and pausing restore the
        // window the same way.
        if (!settingsRepository.isTestEnvironment() && !wasSecure) activity.window.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!settingsRepository.isTestEnvironment()) {
            wasSecure = (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) == WindowManager.LayoutParams.FLAG_SECURE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
