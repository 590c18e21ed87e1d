/*
 * Koin definition that, for mode 0, assembles LocalDataRepository from the settings, the five
 * database interfaces, the file store, the data store and the import service. Any other mode
 * builds ImagesApiImpl from the BearerHttpClient and HttpClientProvider. Dependencies are looked
 * up by interface type in the calling scope, so the bindings registered for those interfaces
 * decide which implementations the repository receives.
 */
package at.calnoren.mpccore.local.di

import at.calnoren.mpccore.local.LocalDataRepository
import at.calnoren.mpccore.local.database.cards.MPCCardsDatabase
import at.calnoren.mpccore.local.database.configurations.MPCConfigurationsDatabase
import at.calnoren.mpccore.local.database.insurances.MPCInsurancesDatabase
import at.calnoren.mpccore.local.database.logs.MPCLogsDatabase
import at.calnoren.mpccore.local.database.mobileclients.MPCMobileClientsDatabase
import at.calnoren.mpccore.local.filesystem.LocalFileStore
import at.calnoren.mpccore.local.import_.MPCImport
import at.calnoren.mpccore.local.settings.MPCSettings
import at.calnoren.mpccore.local.utils.LocalDataStore
import at.calnoren.mpccore.remote.api.images.ImagesApiImpl
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import at.calnoren.mpccore.remote.httpclient.HttpClientProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocalServicesDefinition(val mode: Int) : Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(p1: Scope, p2: ParametersHolder): Any =
        when (mode) {
            // MPCImport is resolved here as well, so resolving the repository also resolves the
            // import service and everything that service needs.
            0 -> LocalDataRepository(
                p1.get<MPCSettings>(),
                p1.get<MPCMobileClientsDatabase>(),
                p1.get<MPCCardsDatabase>(),
                p1.get<MPCInsurancesDatabase>(),
                p1.get<MPCConfigurationsDatabase>(),
                p1.get<MPCLogsDatabase>(),
                p1.get<LocalFileStore>(),
                p1.get<LocalDataStore>(),
                p1.get<MPCImport>(),
            )
            else -> ImagesApiImpl(p1.get<BearerHttpClient>(), p1.get<HttpClientProvider>())
        }
}
