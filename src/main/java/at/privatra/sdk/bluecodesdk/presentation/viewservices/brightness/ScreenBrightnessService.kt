/*
 * Raises the host activity window's brightness to maximum when the fragment resumes and resets it
 * on pause, but only while the settings config enables auto brightness. The flag is read on each
 * call, so a change applies at the next resume or pause.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.brightness

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository

internal class ScreenBrightnessService(
    val fragment: Fragment,
    val settingsRepository: SettingsRepository
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        // A hidden fragment returns before the super call and leaves brightness alone, although
        // onPause still resets it regardless of visibility.
        if (fragment.isHidden) {
            return
        } else {
            super.onResume(owner)
        }

        if (settingsRepository.config.enableAutoBrightness) {
            with(fragment.requireActivity().window) {
                ScreenBrightnessServiceKt.setBrightnessToMax(this)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        if (!settingsRepository.config.enableAutoBrightness) {
            return
        }

        with(fragment.requireActivity().window) {
            ScreenBrightnessServiceKt.resetBrightness(this)
        }
    }
}
