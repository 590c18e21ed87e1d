/*
 * Builds the repo layer's dependency graph. declareRepoModule registers every definition as a
 * singleton. Local and remote objects are taken from their own layers' holders, most other APIs
 * and repositories come from definition objects cast to Koin's Definition type, and the three
 * refresh interceptors are registered under string qualifiers. MPCRepoImpl, exposed as
 * RepoLifecycle, receives those interceptors as lazies. Koin singletons are created only when
 * first resolved, so nothing here runs until a lookup through repoKoinApp asks for it.
 */
package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.local.database.schema.SingleOfBindingFunction
import at.calnoren.mpccore.local.di.KoinServiceLocator
import at.calnoren.mpccore.remote.RemoteClient
import at.calnoren.mpccore.remote.api.authentication.AuthenticationApi
import at.calnoren.mpccore.remote.api.cardUser.CardUserApi
import at.calnoren.mpccore.remote.api.catalogElementTypes.CatalogElementTypesApi
import at.calnoren.mpccore.remote.api.catalogElements.CatalogElementsApi
import at.calnoren.mpccore.remote.api.configurations.ConfigurationsApi
import at.calnoren.mpccore.remote.api.countries.CountriesApi
import at.calnoren.mpccore.remote.api.geolocations.GeolocationsApi
import at.calnoren.mpccore.remote.api.images.ImagesApi
import at.calnoren.mpccore.remote.api.items.ItemsApi
import at.calnoren.mpccore.remote.api.logs.LogsApi
import at.calnoren.mpccore.remote.api.mobileclients.MobileClientsApi
import at.calnoren.mpccore.remote.api.retailers.RetailersApi
import at.calnoren.mpccore.remote.api.settings.SettingsApi
import at.calnoren.mpccore.remote.api.termsandconditions.TermsAndConditionsApi
import at.calnoren.mpccore.remote.bearertokens.BearerTokenManager
import at.calnoren.mpccore.remote.config.RemoteConfigProvider
import at.calnoren.mpccore.remote.di.RemoteDependencies
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import at.calnoren.mpccore.repo.MPCRepoImpl
import at.calnoren.mpccore.repo.RepoLifecycle
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl
import at.calnoren.mpccore.repo.authentication.MPCAuthenticationRepoImpl
import at.calnoren.mpccore.repo.bssbasemigration.BssBaseMigrationTask
import at.calnoren.mpccore.repo.cardUser.CardUserRepo
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepo
import at.calnoren.mpccore.repo.catalogElements.CatalogElementsRepo
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.configurations.ConfigurationsInterceptor
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepoImpl
import at.calnoren.mpccore.repo.countries.CountriesRepo
import at.calnoren.mpccore.repo.geolocations.GeolocationRepository
import at.calnoren.mpccore.repo.images.ImageMarker
import at.calnoren.mpccore.repo.images.ImageResizer
import at.calnoren.mpccore.repo.images.ImageTransformer
import at.calnoren.mpccore.repo.images.MPCImagesRepo
import at.calnoren.mpccore.repo.images.MPCImagesRepoImpl
import at.calnoren.mpccore.repo.items.MPCItemsRepo
import at.calnoren.mpccore.repo.logs.MPCLogsRepo
import at.calnoren.mpccore.repo.logs.MPCLogsRepoImpl
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientInterceptor
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientStore
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientsRepoImpl
import at.calnoren.mpccore.repo.retailers.RetailersRepo
import at.calnoren.mpccore.repo.retailers.RetailersRepoImpl
import at.calnoren.mpccore.repo.session.SessionHandler
import at.calnoren.mpccore.repo.settings.SettingsRepo
import at.calnoren.mpccore.repo.termsandconditions.MPCTermsAndConditionsRepoImpl
import at.calnoren.mpccore.repo.termsandconditions.TermsAndConditionsInterceptor
import kotlinx.coroutines.Dispatchers
import org.koin.core.KoinApplication
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.core.module.dsl.withOptions

/**
 * The repo layer's own Koin application, behind RepoKoinComponent. It reaches the remote and the
 * local layer through their own applications.
 */
val repoKoinApp: KoinApplication by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // koinApplication builds a standalone application that is not started globally, so these
    // definitions resolve only through repoKoinApp and not through Koin's global context.
    koinApplication { modules(module { declareRepoModule(this) }) }
}

/**
 * Data layer: API clients, repositories and the refresh interceptors, each a singleton in the root
 * scope.
 */
@Suppress("UNCHECKED_CAST")
fun declareRepoModule(module: Module) {
    // These first singletons create nothing themselves: they hand out the instances held by the
    // local and remote layers, read through value when first requested and then kept by Koin.
    module.single<MPCLocal> { KoinServiceLocator.mpcLocal.value }
    module.single<RemoteClient> { RemoteDependencies.remoteApi.value }
    module.single<RemoteConfigProvider> { RemoteDependencies.deviceConfig.value }
    // Each definition object is cast to Definition<T>. At runtime only its function shape is
    // checked, so an object returning the wrong type fails with a ClassCastException when the
    // singleton is first used, not at registration.
    module.single<AuthenticationApi>(definition = AuthenticationApiFactory() as Definition<AuthenticationApi>)
    module.single<MobileClientsApi>(definition = MobileClientsApiFactory() as Definition<MobileClientsApi>)
    module.single<CardUserApi>(definition = CardUserApiDefinition() as Definition<CardUserApi>)
    module.single<CatalogElementsApi>(definition = CatalogElementsApiDefinition() as Definition<CatalogElementsApi>)
    module.single<CatalogElementTypesApi> { RemoteDependencies.catalogElementTypesApi.value }
    module.single<ConfigurationsApi> { RemoteDependencies.configurationsApi.value }
    module.single<CountriesApi> { RemoteDependencies.countriesApi.value }
    module.single<ImagesApi> { RemoteDependencies.imagesApi.value }
    module.single<ItemsApi> { RemoteDependencies.itemsApi.value }
    module.single<SettingsApi>(definition = SettingsDefinitions(0) as Definition<SettingsApi>)
    module.single<RetailersApi>(definition = RetailersDefinitions(0) as Definition<RetailersApi>)
    module.single<GeolocationsApi> { RemoteDependencies.geolocationsApi.value }
    module.single<TermsAndConditionsApi> { RemoteDependencies.termsAndConditionsApi.value }
    module.single<LogsApi> { RemoteDependencies.logsApi.value }
    // RepoConfigHolder.config is read once, when RepoConfig is first resolved, and that instance
    // is kept afterwards.
    module.single<RepoConfig> { RepoConfigHolder.config }
    // MPCRepoImpl gets the three interceptors as synchronized lazies, each built from the current
    // scope and one qualifier. An interceptor is resolved only when MPCRepoImpl first reads its
    // lazy, and is reused after that.
    module.single<RepoLifecycle> {
        MPCRepoImpl(
            get(),
            get(),
            get(),
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, RemoteInterceptorLocator(this, MOBILE_CLIENT)),
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, RemoteInterceptorResolver(this, CONFIGURATIONS)),
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, RemoteInterceptorScopeFactory(this, TAC)),
            get(),
        )
    }

    // The three interceptors are each bound to RefreshInterceptor and told apart only by these
    // string qualifiers.
    module.single<MPCMobileClientInterceptor>(MOBILE_CLIENT) { MPCMobileClientInterceptor(get()) } bind RefreshInterceptor::class
    // It takes the same qualifier pattern and RefreshInterceptor binding as its neighbours, but
    // its instance comes from a definition object instead of a constructor call.
    module.single<ConfigurationsInterceptor>(CONFIGURATIONS, definition = KoinDefinitionFactory() as Definition<ConfigurationsInterceptor>) bind RefreshInterceptor::class
    module.single<TermsAndConditionsInterceptor>(TAC) { TermsAndConditionsInterceptor(get()) } bind RefreshInterceptor::class

    // bind makes the one MPCAccessTokenHandlerImpl instance resolvable as BearerTokenManager too,
    // so both lookups get the same object.
    module.single<MPCAccessTokenHandlerImpl>(definition = AuthenticationRepoDefinition() as Definition<MPCAccessTokenHandlerImpl>) bind BearerTokenManager::class
    module.single<SessionHandler>(definition = SessionRepoDefinition() as Definition<SessionHandler>)
    module.single<BssBaseMigrationTask>(definition = BssBaseMigrationDefinition() as Definition<BssBaseMigrationTask>)
    // Same pattern: one MPCAuthenticationRepoImpl answers lookups for itself and for
    // AuthenticationDataSource.
    module.single<MPCAuthenticationRepoImpl>(definition = AuthenticationCoordinatorDefinition() as Definition<MPCAuthenticationRepoImpl>) bind AuthenticationDataSource::class
    // The four get() calls resolve constructor parameters by type from this module;
    // Dispatchers.Default is passed in directly, not resolved.
    module.single<MPCMobileClientStore> { MPCMobileClientsRepoImpl(get(), get(), get(), get(), Dispatchers.Default) }
    module.single<CardUserRepo>(definition = CardUserRepoDefinition() as Definition<CardUserRepo>)
    module.single<CatalogElementsRepo>(definition = CatalogElementsRepoDefinition() as Definition<CatalogElementsRepo>)
    module.single<CatalogElementTypesRepo>(definition = CatalogElementTypesRepoDefinition() as Definition<CatalogElementTypesRepo>)
    module.single<MPCItemsRepo>(definition = ItemsRepoDefinition() as Definition<MPCItemsRepo>)
    module.single<SettingsRepo>(definition = SettingsRepoDefinition() as Definition<SettingsRepo>)
    module.single<ImageTransformer> { ImageResizer() }
    // The images repo also answers lookups for ImageMarker, sharing one instance between both
    // types.
    module.single<MPCImagesRepo> { MPCImagesRepoImpl(get(), get(), get(), Dispatchers.Default) } bind ImageMarker::class
    module.single<RetailersRepo> { RetailersRepoImpl(get()) }
    // withOptions runs SingleOfBindingFunction(1) on this definition's options, where a qualifier,
    // extra bound types or start behaviour can be set.
    module.single<ConfigurationsRepoImpl>(definition = ConfigurationsRepoDefinition() as Definition<ConfigurationsRepoImpl>) withOptions { SingleOfBindingFunction(1).invoke(this) }
    module.single<CountriesRepo>(definition = CountriesRepoDefinition() as Definition<CountriesRepo>)
    module.single<GeolocationRepository>(definition = GeolocationRepoDefinition() as Definition<GeolocationRepository>)
    // The terms repo receives its definition options the same way, from
    // TermsAndConditionsBindings.
    module.single<MPCTermsAndConditionsRepoImpl>(definition = TermsAndConditionsRepoDefinition() as Definition<MPCTermsAndConditionsRepoImpl>) withOptions { TermsAndConditionsBindings().invoke(this) }
    module.single<MPCLogsRepo> { MPCLogsRepoImpl(get(), get(), Dispatchers.Default) }
}

/**
 * The same qualifier vals are used where the interceptors are registered and where MPCRepoImpl's
 * lazies resolve them, so the two cannot drift apart within this file.
 */
private val MOBILE_CLIENT = StringQualifier("INTERCEPTOR_MOBILE_CLIENT")
private val CONFIGURATIONS = StringQualifier("INTERCEPTOR_CONFIGURATIONS")
private val TAC = StringQualifier("INTERCEPTOR_TAC")
