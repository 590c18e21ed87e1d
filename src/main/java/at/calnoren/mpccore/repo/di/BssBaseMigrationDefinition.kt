/*
 * Creates a new MPCBaseExporterImpl with no dependencies, using neither the scope nor the
 * parameters.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.repo.bssbasemigration.MPCBaseExporterImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Koin definition of the bssBase migration handler.
 */
class BssBaseMigrationDefinition : Function2<Scope, ParametersHolder, MPCBaseExporterImpl> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MPCBaseExporterImpl {
        return MPCBaseExporterImpl()
    }
}
