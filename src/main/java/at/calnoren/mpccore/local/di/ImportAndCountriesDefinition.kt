/*
 * Koin definition that returns, for mode 0, an MPCImportImpl built from the settings, the five
 * database interfaces and the local file store. Any other mode returns a CountriesApiImpl over the
 * BearerHttpClient.
 */
package at.calnoren.mpccore.local.di

import at.calnoren.mpccore.local.database.cards.MPCCardsDatabase
import at.calnoren.mpccore.local.database.configurations.MPCConfigurationsDatabase
import at.calnoren.mpccore.local.database.insurances.MPCInsurancesDatabase
import at.calnoren.mpccore.local.database.logs.MPCLogsDatabase
import at.calnoren.mpccore.local.database.mobileclients.MPCMobileClientsDatabase
import at.calnoren.mpccore.local.filesystem.LocalFileStore
import at.calnoren.mpccore.local.import_.MPCImportImpl
import at.calnoren.mpccore.local.settings.MPCSettings
import at.calnoren.mpccore.remote.api.countries.CountriesApiImpl
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImportAndCountriesDefinition(val mode: Int) :
    Function2<Scope, ParametersHolder, Any> {

    operator override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (mode) {
        // The arguments are resolved from the scope in constructor order. Each type must already
        // be defined in Koin, or get throws when this definition is resolved.
        0 -> MPCImportImpl(
            p1.get<MPCSettings>(),
            p1.get<MPCConfigurationsDatabase>(),
            p1.get<MPCLogsDatabase>(),
            p1.get<MPCCardsDatabase>(),
            p1.get<MPCInsurancesDatabase>(),
            p1.get<MPCMobileClientsDatabase>(),
            p1.get<LocalFileStore>(),
        )
        else -> CountriesApiImpl(p1.get<BearerHttpClient>())
    }
}
