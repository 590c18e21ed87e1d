/*
 * Builds a StatusBarColorManager for the activity behind the first injection parameter, with
 * SettingsRepository taken from the Koin scope.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.statusbar.StatusBarColorManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StatusBarManagerProvider : (Scope, ParametersHolder) -> StatusBarColorManager {

    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): StatusBarColorManager {

        // A Fragment resolves through requireActivity, which throws IllegalStateException if it is
        // detached. Other types throw IllegalArgumentException naming their class.
        val activity = when (val input = holder.elementAt<Any>(0, Any::class)) {
            is FragmentActivity -> input
            is Fragment -> input.requireActivity()
            else -> throw IllegalArgumentException("StatusBarManager not providable for class ${input::class.java}")
        }

        val settingsRepository: SettingsRepository = scope.get()

        return StatusBarColorManager(
            activity = activity,
            settingsRepository = settingsRepository
        )
    }

}
