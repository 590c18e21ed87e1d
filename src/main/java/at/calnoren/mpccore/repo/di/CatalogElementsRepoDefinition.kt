/*
 * Wires an MPCCatalogElementsRepoImpl for Koin from the images repo, catalog elements api and
 * local store resolved in the scope; the parameters are not read.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.catalogElements.CatalogElementsApi
import at.calnoren.mpccore.repo.catalogElements.MPCCatalogElementsRepoImpl
import at.calnoren.mpccore.repo.images.MPCImagesRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Koin definition (`(scope, params) -> ...`) of the catalog elements repo.
 */
class CatalogElementsRepoDefinition : Function2<Scope, ParametersHolder, MPCCatalogElementsRepoImpl> {
    override fun invoke(
        scope: Scope,
        @Suppress("UNUSED_PARAMETER")
        parametersHolder: ParametersHolder
    ): MPCCatalogElementsRepoImpl {
        // Lookups happen on every invocation, so whether callers share one repo depends on how
        // this definition is registered, as single or as factory.
        return MPCCatalogElementsRepoImpl(
            imageRepo = scope.get<MPCImagesRepo>(),
            remoteCatalogApi = scope.get<CatalogElementsApi>(),
            localRepo = scope.get<MPCLocal>()
        )
    }
}
