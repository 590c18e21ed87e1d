/*
 * Koin definition that builds a new DeviceConfigImpl on every invocation, ignoring both the scope
 * and any parameters passed.
 */
package at.calnoren.mpccore.remote.di

import at.calnoren.mpccore.remote.config.DeviceConfigImpl
import at.calnoren.mpccore.remote.config.RemoteConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceConfigProviderFactory : Function2<Scope, ParametersHolder, RemoteConfigProvider> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RemoteConfigProvider {
        return DeviceConfigImpl()
    }
}
