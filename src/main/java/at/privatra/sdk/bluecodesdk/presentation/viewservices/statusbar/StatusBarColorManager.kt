/*
 * Recolors the activity's status bar while it is started or resumed and restores it when it is
 * paused or stopped. On start and resume, the current light-icon setting is saved once. The bar
 * then gets a color chosen by dark mode, and the icons are made light unless dark mode is on. On
 * pause and stop, the shared rollbackColor is applied again and the saved icon setting is
 * restored, but only when rollbackColor is set. A config flag turns every step off.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository

@Suppress("DEPRECATION")
class StatusBarColorManager(
    private val activity: FragmentActivity,
    private val settingsRepository: SettingsRepository
) : DefaultLifecycleObserver {

    companion object {
        @ColorInt
        var rollbackColor: Int? = null
    }

    /**
     * Null means no appearance has been saved yet. Start and resume save it only in that case, so
     * resume after start keeps the value taken before the first override.
     */
    private var savedLightStatusBars: Boolean? = null

    private fun applyStatusBarColor(@ColorInt color: Int) {
        if (settingsRepository.config.disableStatusBarColorOverride) return

        if (isEdgeToEdgeEnabled(activity)) {
            // On API 35 and above in edge-to-edge mode, a color listener is set on the decor view
            // instead of the window's status bar color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Edge-to-edge mode: set the decor view background color
                activity.window.decorView.setOnApplyWindowInsetsListener(StatusBarColorInsetsListener(color))
            } else {
                activity.window.statusBarColor = color
            }
        } else {
            activity.window.statusBarColor = color
        }
    }

    private fun updateStatusBarAppearance() {
        if (settingsRepository.config.disableStatusBarColorOverride) return

        val window = activity.window
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        if (savedLightStatusBars == null) {
            savedLightStatusBars = insetsController.isAppearanceLightStatusBars
        }

        applyStatusBarColor(
            ContextCompat.getColor(
                activity,
                if (settingsRepository.isDarkMode()) R.color.privatra_white
                else R.color.privatra_white_ignore_mode
            )
        )

        // Light status bar icons are enabled exactly when dark mode is off.
        insetsController.isAppearanceLightStatusBars = !settingsRepository.isDarkMode()
    }

    /**
     * Detects whether the app is using edge-to-edge mode.
     */
    fun isEdgeToEdgeEnabled(activity: Activity): Boolean {
        val window = activity.window
        val decorView = window.decorView

        // A decor view that fits system windows is never treated as edge-to-edge, whatever the bar
        // colors are.
        if (ViewCompat.getFitsSystemWindows(decorView)) return false

        val isStatusBarTransparent = window.statusBarColor == Color.TRANSPARENT
        val isNavBarTransparent = window.navigationBarColor == Color.TRANSPARENT

        // Either bar being transparent is enough. For example, a transparent status bar with a
        // black navigation bar returns true.
        return isStatusBarTransparent || isNavBarTransparent
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (settingsRepository.config.disableStatusBarColorOverride) return

        // Restore previous status bar color
        rollbackColor?.let {
            applyStatusBarColor(it)
            savedLightStatusBars?.let { light ->
                val window = activity.window
                WindowCompat.getInsetsController(window, window.decorView)
                    .isAppearanceLightStatusBars = light
            }
            // Clearing the saved value lets the next start or resume save the appearance again.
            // When onStop follows onPause, this value is already null, so only the color is
            // applied there.
            savedLightStatusBars = null
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (settingsRepository.config.disableStatusBarColorOverride) return

        // Restore previous status bar color
        rollbackColor?.let {
            applyStatusBarColor(it)
            savedLightStatusBars?.let { light ->
                val window = activity.window
                WindowCompat.getInsetsController(window, window.decorView)
                    .isAppearanceLightStatusBars = light
            }
            savedLightStatusBars = null
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        updateStatusBarAppearance()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        updateStatusBarAppearance()
    }
}
