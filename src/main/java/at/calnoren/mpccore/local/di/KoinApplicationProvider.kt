/*
 * Builds a standalone Koin application for the local layer, apart from any global Koin context,
 * and fills it through declareLocalModule. Every definition is a single, so each type gets one
 * instance per application, created when first requested. The order of declarations therefore does
 * not matter; what matters is that every type a definition asks for is registered. The database
 * stack runs from Context to the settings file and the SQL driver, then on to MPCCoreDB with its
 * adapters.
 */
package at.calnoren.mpccore.local.di

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.local.database.adapter.SQLDelightAdapters
import at.calnoren.mpccore.local.database.cards.MPCCardsDatabase
import at.calnoren.mpccore.local.database.configurations.MPCConfigurationsDatabase
import at.calnoren.mpccore.local.database.insurances.MPCInsurancesDatabase
import at.calnoren.mpccore.local.database.logs.MPCLogsDatabase
import at.calnoren.mpccore.local.database.mobileclients.MPCMobileClientsDatabase
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.filesystem.FileSystemProvider
import at.calnoren.mpccore.local.filesystem.LocalFileStore
import at.calnoren.mpccore.local.import_.MPCImport
import at.calnoren.mpccore.local.settings.MPCSettings
import at.calnoren.mpccore.local.utils.CatalogElementsUtilsImpl
import at.calnoren.mpccore.local.utils.LocalDataStore
import com.russhwolf.settings.SharedPreferencesSettings
import com.russhwolf.settings.coroutines.FlowSettings
import com.russhwolf.settings.coroutines.toFlowSettings
import org.koin.core.KoinApplication
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * The local layer's own Koin application: settings, the SqlDelight database and the image files.
 */
object KoinApplicationProvider {
    /**
     * The synchronized lazy builds the application on first access only, so concurrent first
     * callers wait and share one instance.
     */
    val koinApplication: KoinApplication by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        koinApplication { modules(module { declareLocalModule(this) }) }
    }
}

/**
 * Registers the context, the settings store, the SQL driver and everything built on them, each
 * once at root scope.
 */
@Suppress("UNCHECKED_CAST")
fun declareLocalModule(module: Module) {
    // The Context registered here is what the settings store and the SQL driver below receive
    // through get<Context>().
    module.single<Context>(definition = ContextOrCatalogDefinition(0) as Definition<Context>)
    // Mode 0 is Context.MODE_PRIVATE. Renaming the file would leave previously stored settings
    // unread.
    module.single<FlowSettings> {
        SharedPreferencesSettings(get<Context>().getSharedPreferences("MPCCorePreferences", 0)).toFlowSettings()
    }
    // "MPCCoreDB" is the database file name; the callback creates or migrates the schema.
    module.single<SqlDriver> { AndroidSqliteDriver(MPCCoreDB.Schema, get<Context>(), "MPCCoreDB") }
    // The adapters are registered on their own so that MPCCoreDB can take them from the container.
    module.single<SQLDelightAdapters>(definition = SqlDelightAdaptersDefinition() as Definition<SQLDelightAdapters>)
    module.single<MPCCoreDB> {
        val adapters = get<SQLDelightAdapters>()
        // get() lets Koin supply the first argument by its parameter type, and the three adapters
        // come from the single registered above.
        MPCCoreDB(get(), adapters.getCardTypeTblAdapter(), adapters.getInsuranceTypeTblAdapter(), adapters.getRetailerHintsTblAdapter())
    }
    module.single<MPCSettings>(definition = SettingsFactory() as Definition<MPCSettings>)
    module.single<FileSystemProvider>(definition = FileSystemDefinition() as Definition<FileSystemProvider>)
    module.single<LocalFileStore>(definition = FileSystemFactory() as Definition<LocalFileStore>)
    // bind makes the same single answer requests for LocalDataStore too, so both types share one
    // instance.
    module.single<CatalogElementsUtilsImpl>(definition = UtilsFactory() as Definition<CatalogElementsUtilsImpl>) bind LocalDataStore::class
    // These databases are registered by interface type, so callers ask for MPCCardsDatabase and
    // the others, never for the classes behind them.
    module.single<MPCCardsDatabase>(definition = CardsDatabaseDefinition() as Definition<MPCCardsDatabase>)
    module.single<MPCInsurancesDatabase>(definition = InsurancesDatabaseDefinition() as Definition<MPCInsurancesDatabase>)
    module.single<MPCConfigurationsDatabase>(definition = ConfigurationsDatabaseFactory(0) as Definition<MPCConfigurationsDatabase>)
    module.single<MPCLogsDatabase>(definition = LogsDatabaseFactory(0) as Definition<MPCLogsDatabase>)
    module.single<MPCMobileClientsDatabase>(definition = MobileClientsDatabaseFactory() as Definition<MPCMobileClientsDatabase>)
    module.single<MPCImport>(definition = ImportAndCountriesDefinition(0) as Definition<MPCImport>)
    module.single<MPCLocal>(definition = LocalServicesDefinition(0) as Definition<MPCLocal>)
}
