/*
 * Koin definition that, by mode, wraps the MPCCorePreferences shared preferences as flow-based
 * settings, returns the configurations API held by RemoteDependencies, or builds
 * WidgetModelUtilImpl from the Application.
 */
package at.calnoren.mpccore.local.di

import android.app.Application
import android.content.Context
import at.calnoren.mpccore.remote.di.RemoteDependencies
import at.calnoren.widget.model.WidgetModelUtilImpl
import com.russhwolf.settings.SharedPreferencesSettings
import com.russhwolf.settings.coroutines.toFlowSettings
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PreferencesOrApplicationDefinition(val mode: Int) :
    Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (mode) {
        0 -> {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preferences file.
            val sharedPreferences = p1.get<Context>().getSharedPreferences("MPCCorePreferences", 0)
            SharedPreferencesSettings(sharedPreferences).toFlowSettings()
        }
        1 -> RemoteDependencies.configurationsApi
        else -> {
            val application = try {
                p1.get<Application>()
            } catch (e: NoDefinitionFoundException) {
                throw MissingAndroidContextException(
                    "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration."
                )
            }
            WidgetModelUtilImpl(application)
        }
    }
}
