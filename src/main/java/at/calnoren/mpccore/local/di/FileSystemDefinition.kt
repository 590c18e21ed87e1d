/*
 * Koin definition that creates a new ImageStorageConfig on each call, using no scope dependencies
 * or parameters.
 */
package at.calnoren.mpccore.local.di

import at.calnoren.mpccore.local.filesystem.ImageStorageConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FileSystemDefinition : Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(p1: Scope, p2: ParametersHolder): Any =
        ImageStorageConfig()
}
