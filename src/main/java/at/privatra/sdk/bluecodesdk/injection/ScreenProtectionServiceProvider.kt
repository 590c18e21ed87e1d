/*
 * Builds a ScreenProtectionService for the activity behind the first injection parameter, with
 * SettingsRepository taken from the Koin scope.
 */
package at.privatra.sdk.bluecodesdk.injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.ScreenProtectionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScreenProtectionServiceProvider : (Scope, ParametersHolder) -> ScreenProtectionService {

    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): ScreenProtectionService {

        // A Fragment resolves to its host through requireActivity, which throws
        // IllegalStateException if it is not attached. Any other type throws
        // IllegalArgumentException naming its class.
        val activity = when (val input = holder.elementAt<Any>(0, Any::class)) {
            is FragmentActivity -> input
            is Fragment -> input.requireActivity()
            else -> throw IllegalArgumentException("ScreenProtectionService not providable for class ${input::class.java}")
        }

        val settingsRepository: SettingsRepository = scope.get()

        return ScreenProtectionService(
            activity = activity,
            settingsRepository = settingsRepository
        )
    }

}
