/*
 * Turns one function object into one of five callbacks, chosen by an integer id fixed at
 * construction. Id 0 starts a MessagingTask for a non-null string. Id 1 formats a barcode type as
 * text. Id 2 hands a row to InsuranceTypeQueries.mapRow. Id 3 fills a Koin Module with the
 * data-layer bindings. Any other id sets up a Ktor logging client plugin. The only state an
 * instance holds is the id, so repeated calls on one instance always take the same branch and
 * expect the same argument type.
 */
package at.calnoren.fcm

import app.cash.sqldelight.db.c
import at.privatra.sdk.bluecodesdk.injection.KoinDefinitionFactory
import at.privatra.sdk.bluecodesdk.injection.LocationServiceDefinitions
import at.privatra.sdk.bluecodesdk.injection.ModuleDefinition
import at.privatra.sdk.bluecodesdk.injection.PaymentDefinitionLambda
import at.privatra.sdk.bluecodesdk.injection.PermissionServiceDefinitions
import at.privatra.sdk.bluecodesdk.injection.RendererDefinitionLambda
import at.privatra.sdk.bluecodesdk.injection.VasWebViewDefinition
import at.privatra.sdk.bluecodesdk.injection.ViewLifecycleDefinitions
import at.privatra.sdk.bluecodesdk.injection.ViewModelDefinition
import at.privatra.sdk.bluecodesdk.rust.eventhandler.InvokeDispatcher
import at.privatra.sdk.bluecodesdk.injection.WrapperDefinitionLambda
import at.calnoren.data.di.RetailerDefinition
import at.calnoren.data.di.StorageRepoDefinition
import at.calnoren.di.MessageDefinitions
import at.calnoren.di.NavigationDefinitions
import at.calnoren.di.RepoDefinitions
import at.calnoren.mpccore.local.LocalStore
import at.calnoren.mpccore.local.database.schema.InsuranceTypeQueries
import at.calnoren.mpccore.local.database.schema.SingleOfBindingFunction
import at.calnoren.mpccore.local.di.ContextOrCatalogDefinition
import at.calnoren.mpccore.local.di.DatabaseDriverDefinition
import at.calnoren.mpccore.local.di.PreferencesOrApplicationDefinition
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
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import at.calnoren.mpccore.repo.RepoLifecycle
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl
import at.calnoren.mpccore.repo.authentication.MPCAuthenticationRepo
import at.calnoren.mpccore.repo.authentication.MPCAuthenticationRepoImpl
import at.calnoren.mpccore.repo.bssbasemigration.BssBaseExporter
import at.calnoren.mpccore.repo.bssbasemigration.BssBaseExporterImpl
import at.calnoren.mpccore.repo.cardUser.CardUserRepo
import at.calnoren.mpccore.repo.cardUser.CardUserRepoImpl
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepo
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepoImpl
import at.calnoren.mpccore.repo.catalogElements.CatalogElementsRepo
import at.calnoren.mpccore.repo.catalogElements.MPCCatalogElementsRepoImpl
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.configurations.ConfigurationsInterceptor
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepoImpl
import at.calnoren.mpccore.repo.countries.CountriesRepo
import at.calnoren.mpccore.repo.countries.MPCCountriesRepoImpl
import at.calnoren.mpccore.repo.di.AuthenticationApiFactory
import at.calnoren.mpccore.repo.di.AuthenticationCoordinatorDefinition
import at.calnoren.mpccore.repo.di.AuthenticationRepoDefinition
import at.calnoren.mpccore.repo.di.BssBaseMigrationDefinition
import at.calnoren.mpccore.repo.di.CardUserApiDefinition
import at.calnoren.mpccore.repo.di.CardUserRepoDefinition
import at.calnoren.mpccore.repo.di.CatalogElementTypesRepoDefinition
import at.calnoren.mpccore.repo.di.CatalogElementsApiDefinition
import at.calnoren.mpccore.repo.di.CatalogElementsRepoDefinition
import at.calnoren.mpccore.repo.di.ConfigurationsRepoDefinition
import at.calnoren.mpccore.repo.di.CountriesDefinitions
import at.calnoren.mpccore.repo.di.CountriesRepoDefinition
import at.calnoren.mpccore.repo.di.GeolocationDefinitions
import at.calnoren.mpccore.repo.di.GeolocationRepoDefinition
import at.calnoren.mpccore.repo.di.InterceptorDefinitions
import at.calnoren.mpccore.repo.di.ItemsDefinitions
import at.calnoren.mpccore.repo.di.ItemsRepoDefinition
import at.calnoren.mpccore.repo.di.MobileClientsApiFactory
import at.calnoren.mpccore.repo.di.RetailersDefinitions
import at.calnoren.mpccore.repo.di.SessionRepoDefinition
import at.calnoren.mpccore.repo.di.SettingsDefinitions
import at.calnoren.mpccore.repo.di.SettingsRepoDefinition
import at.calnoren.mpccore.repo.di.TermsAndConditionsBindings
import at.calnoren.mpccore.repo.di.TermsAndConditionsRepoDefinition
import at.calnoren.mpccore.repo.geolocations.DefaultGeolocationRepository
import at.calnoren.mpccore.repo.geolocations.GeolocationRepository
import at.calnoren.mpccore.repo.images.ImageMarker
import at.calnoren.mpccore.repo.images.ImageTransformer
import at.calnoren.mpccore.repo.images.MPCImagesRepo
import at.calnoren.mpccore.repo.items.MPCItemsRepo
import at.calnoren.mpccore.repo.items.MPCItemsRepoImpl
import at.calnoren.mpccore.repo.logs.MPCLogsRepo
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientInterceptor
import at.calnoren.mpccore.repo.mobileclients.MPCMobileClientStore
import at.calnoren.mpccore.repo.retailers.RetailersRepo
import at.calnoren.mpccore.repo.session.SessionHandler
import at.calnoren.mpccore.repo.session.SessionHandlerImpl
import at.calnoren.mpccore.repo.settings.SettingsRepo
import at.calnoren.mpccore.repo.settings.SettingsRepoImpl
import at.calnoren.mpccore.repo.termsandconditions.MPCTermsAndConditionsRepoImpl
import at.calnoren.mpccore.repo.termsandconditions.TermsAndConditionsInterceptor
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.utils.async.CancellableSingle

import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.ClientPluginImpl
import io.ktor.client.plugins.api.ClientPluginInstance
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.logging.LoggingFormat
import io.ktor.client.plugins.logging.e0
import io.ktor.client.plugins.logging.g0
import io.ktor.client.plugins.logging.i0
import io.ktor.client.plugins.logging.l0
import io.ktor.client.plugins.logging.`m$b`
import io.ktor.client.plugins.logging.`m$c`
import io.ktor.client.plugins.logging.`m$d`
import io.ktor.client.plugins.logging.`m$e`
import io.ktor.client.plugins.logging.`m$f`
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.plugins.observer.ResponseObserverConfig

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry

/**
 * The type that arg must have depends on id. A mismatched argument fails its cast with
 * ClassCastException before any work is done. Every id other than 0 to 3, negative ones included,
 * falls into the final branch and is treated as a ClientPluginBuilder.
 */
class ReferencesBinder(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * The result is Unit for the side-effect branches (0, 3 and the plugin branch) and a real
     * value for 1 and 2. Callers that want a value must cast it themselves, because the declared
     * type is Any?.
     */
    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                // The nullable cast accepts null. The following check then skips the task, so a
                // null input starts nothing and still returns Unit.
                val value = arg as String?
                if (value != null) {
                    // MessagingTask receives the string and 0. The CancellableSingle wrapping it
                    // gets null and 61 and is executed right away. No reference to it is kept, so
                    // nothing here can cancel it afterwards.
                    val task = MessagingTask(value, 0)
                    CancellableSingle(task, null, 61).execute()
                }
                // Unit is returned whether or not a task was started, so the caller cannot tell
                // the two cases apart.
                return Unit
            }
            1 -> {
                // The safe calls make a null type produce null instead of text. Otherwise every
                // underscore in toString() becomes a space. For example, a value whose toString()
                // is "AB_CD_EF" yields "AB CD EF". The false argument makes the match
                // case-sensitive, which changes nothing for "_".
                val type = arg as MPCBarcodeType?
                return type?.toString()?.replace("_", " ", false)
            }
            // All row mapping is delegated to InsuranceTypeQueries.mapRow. This branch only casts
            // arg to c and returns whatever mapRow gives back.
            2 -> return InsuranceTypeQueries.mapRow(arg as c)
            3 -> {
                // Data layer: API clients, repositories and the refresh interceptors
                val module = arg as Module
                // Every definition in this branch uses this Singleton kind except ImageMarker at
                // the end. Each of those types therefore gets one shared instance per Koin
                // context.
                val singleton = Kind.Singleton
                // All definitions are placed under the root scope qualifier, so they can be
                // resolved without opening a narrower scope.
                val rootScope = ScopeRegistry.rootScopeQualifier
                // A null qualifier means this type, and each one registered the same way below, is
                // looked up by its class alone. Koin runs the definition lambdas only when an
                // instance is requested, so the order of registrations here does not limit which
                // definitions may depend on which.
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, LocalStore::class, null, VasWebViewDefinition(2), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, RemoteClient::class, null, ModuleDefinition(2), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, RemoteConfigProvider::class, null,
                        WrapperDefinitionLambda(1), singleton)))
                // Each API client is registered by wrapping its definition object in a
                // BeanDefinition and a SingleInstanceFactory, then passing that to module.a. All
                // of these follow the same shape, so a new client can copy it.
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, AuthenticationApi::class, null,
                        AuthenticationApiFactory(), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, MobileClientsApi::class, null,
                        MobileClientsApiFactory(), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, CardUserApi::class, null,
                        CardUserApiDefinition(), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, CatalogElementsApi::class, null,
                        CatalogElementsApiDefinition(), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, CatalogElementTypesApi::class, null,
                        ContextOrCatalogDefinition(1), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, ConfigurationsApi::class, null,
                        DatabaseDriverDefinition(1), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, CountriesApi::class, null,
                        CountriesDefinitions(0), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, ImagesApi::class, null,
                        PreferencesOrApplicationDefinition(1), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, ItemsApi::class, null, ItemsDefinitions(0), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, SettingsApi::class, null,
                        SettingsDefinitions(0), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, RetailersApi::class, null,
                        RetailersDefinitions(0), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, GeolocationsApi::class, null,
                        GeolocationDefinitions(0), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, TermsAndConditionsApi::class, null,
                        MessageDefinitions(1), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, LogsApi::class, null, NavigationDefinitions(1), singleton)))
                // RepoLifecycle and RepoConfig go through the same unqualified singleton path as
                // the API clients above.
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, RepoLifecycle::class, null, RepoDefinitions(1), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, RepoConfig::class, null,
                        KoinDefinitionFactory(2), singleton)))

                // The three interceptor singletons carry distinct StringQualifier keys. Any code
                // that resolves them must ask with exactly these strings, so renaming one breaks
                // that lookup.
                val mobileClientQualifier = StringQualifier("INTERCEPTOR_MOBILE_CLIENT")
                // Qualified definitions are not passed straight to module.a. Each is given to a.f
                // together with the module, and the result is wrapped in a KoinDefinition.
                val mobileClientFactory = androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope,
                        MPCMobileClientInterceptor::class, mobileClientQualifier, LocationServiceDefinitions(2), singleton), module)
                // Each interceptor's KoinDefinition is passed to b.b together with
                // RefreshInterceptor::class. The same call follows all three registrations.
                com.google.firebase.crashlytics.internal.stacktrace.b.b(KoinDefinition(module, mobileClientFactory),
                        RefreshInterceptor::class)
                val configurationsQualifier = StringQualifier("INTERCEPTOR_CONFIGURATIONS")
                val configurationsFactory = androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope,
                        ConfigurationsInterceptor::class, configurationsQualifier, InterceptorDefinitions(0), singleton), module)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(KoinDefinition(module, configurationsFactory),
                        RefreshInterceptor::class)
                val termsQualifier = StringQualifier("INTERCEPTOR_TAC")
                val termsFactory = androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope,
                        TermsAndConditionsInterceptor::class, termsQualifier, PaymentDefinitionLambda(1), singleton), module)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(KoinDefinition(module, termsFactory),
                        RefreshInterceptor::class)

                // The four lines from here pair an implementation class with an interface class.
                // The singleton definition for the implementation goes through a.f, then through
                // d.c with the module and null, and the result goes to b.b with the interface
                // class.
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, MPCAccessTokenHandlerImpl::class,
                        null, AuthenticationCoordinatorDefinition(), singleton), module), null), BearerTokenManager::class)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, SessionHandlerImpl::class,
                        null, SessionRepoDefinition(), singleton), module), null), SessionHandler::class)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, BssBaseExporterImpl::class,
                        null, BssBaseMigrationDefinition(), singleton), module), null), BssBaseExporter::class)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, MPCAuthenticationRepoImpl::class,
                        null, AuthenticationRepoDefinition(), singleton), module), null), MPCAuthenticationRepo::class)
                // MPCMobileClientStore is registered under its own class only, with no second
                // class paired with it.
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, MPCMobileClientStore::class, null,
                        PermissionServiceDefinitions(1), singleton)))
                // Card user, catalog element, catalog element type, items and settings
                // repositories reuse the same pairing shape as the authentication group above.
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, CardUserRepoImpl::class,
                        null, CardUserRepoDefinition(), singleton), module), null), CardUserRepo::class)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, MPCCatalogElementsRepoImpl::class,
                        null, CatalogElementsRepoDefinition(), singleton), module), null), CatalogElementsRepo::class)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, CatalogElementTypesRepoImpl::class,
                        null, CatalogElementTypesRepoDefinition(), singleton), module), null), CatalogElementTypesRepo::class)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, MPCItemsRepoImpl::class,
                        null, ItemsRepoDefinition(), singleton), module), null), MPCItemsRepo::class)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, SettingsRepoImpl::class,
                        null, SettingsRepoDefinition(), singleton), module), null), SettingsRepo::class)
                // The images repository, image transformer and retailers repository are plain
                // unqualified singletons, with no paired interface class.
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, MPCImagesRepo::class, null,
                        RendererDefinitionLambda(2), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, ImageTransformer::class, null,
                        StorageRepoDefinition(1), singleton)))
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, RetailersRepo::class, null,
                        RetailerDefinition(1), singleton)))

                // Configurations and terms-and-conditions differ from the other repositories.
                // Their KoinDefinition is built directly from the a.f result, without d.c. It is
                // then handed to com.google.firebase.b.b together with a prebuilt object rather
                // than a class literal.
                val configurationsBinding = SingleOfBindingFunction(1)
                val configurationsRepoDefinition = ConfigurationsRepoDefinition()
                val configurationsRepoFactory = androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope,
                        ConfigurationsRepoImpl::class, null, configurationsRepoDefinition, singleton), module)
                com.google.firebase.b.b(KoinDefinition(module, configurationsRepoFactory), configurationsBinding)
                // Countries and geolocation go back to the d.c and b.b pairing used for the other
                // repositories.
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, MPCCountriesRepoImpl::class,
                        null, CountriesRepoDefinition(), singleton), module), null), CountriesRepo::class)
                com.google.firebase.crashlytics.internal.stacktrace.b.b(androidx.collection.d.c(module,
                        androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope, DefaultGeolocationRepository::class,
                        null, GeolocationRepoDefinition(), singleton), module), null), GeolocationRepository::class)
                // This follows the same construction as the configurations repository, with
                // TermsAndConditionsBindings(0) as the object given to com.google.firebase.b.b.
                val termsBinding = TermsAndConditionsBindings(0)
                val termsRepoDefinition = TermsAndConditionsRepoDefinition()
                val termsRepoFactory = androidx.compose.foundation.text.selection.a.f(BeanDefinition(rootScope,
                        MPCTermsAndConditionsRepoImpl::class, null, termsRepoDefinition, singleton), module)
                com.google.firebase.b.b(KoinDefinition(module, termsRepoFactory), termsBinding)
                // MPCLogsRepo is the last singleton in this branch.
                module.a(SingleInstanceFactory(BeanDefinition(rootScope, MPCLogsRepo::class, null,
                        ViewLifecycleDefinitions(1), singleton)))

                val imageMarkerDefinition = ViewModelDefinition(1)
                // ImageMarker is the only Factory kind in this module. Koin builds a new
                // ImageMarker for every resolution instead of sharing one instance.
                val factory = Kind.Factory
                module.a(FactoryInstanceFactory(BeanDefinition(rootScope, ImageMarker::class, null, imageMarkerDefinition, factory)))
                // Nothing from the module setup is returned. The registrations exist only as
                // changes to the module passed in.
                return Unit
            }
            else -> {
                // Logging client plugin; bodies are logged through ResponseObserver unless the OkHttp format is used
                val builder = arg as ClientPluginBuilder<*>
                // pluginConfig is cast to LoggingConfig. The builder must therefore come from a
                // plugin created with that config type.
                val config = builder.pluginConfig as LoggingConfig
                // config.c is used when it is not null. Otherwise a new object from
                // com.airbnb.lottie.model.animatable.e() stands in as the logger.
                val logger: Logger = config.c ?: com.airbnb.lottie.model.animatable.e()
                val level = config.level
                val filters = config.filters
                val sanitizedHeaders = config.sanitizedHeaders
                // The format check is computed once and passed to every handler below. All hooks
                // and the early-return decision therefore agree on the same format.
                val okHttpFormat = config.format == LoggingFormat.OkHttp
                // The four hook handlers receive different slices of the config. Only m$b gets
                // filters. m$b and m$c get the logger and the builder. m$d gets sanitizedHeaders
                // and level. m$e gets only level. All of them get okHttpFormat.
                builder.on(l0.a, `m$b`(okHttpFormat, logger, filters, sanitizedHeaders, level, builder, null))
                builder.on(g0.a, `m$c`(okHttpFormat, logger, sanitizedHeaders, level, builder, null))
                builder.on(i0.a, `m$d`(okHttpFormat, level, sanitizedHeaders, null))
                builder.on(e0.a, `m$e`(okHttpFormat, level, null))
                // Only the non-OkHttp format with a body-logging level reaches the
                // ResponseObserver install. For example, a non-OkHttp format with a level whose
                // body flag is false returns at the next check. Nothing beyond the four hooks is
                // installed in that case.
                if (okHttpFormat) {
                    return Unit
                } else if (!level.body) {
                    return Unit
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val observerPlugin = ResponseObserver as ClientPluginImpl<ResponseObserverConfig>
                    // A fresh ResponseObserverConfig is created for this install, so setting
                    // filter and responseHandler does not touch any other config object.
                    val observerConfig = observerPlugin.createConfiguration.invoke()
                    // The filter decides which responses reach the handler. It is set before the
                    // install so that the installed instance sees it.
                    observerConfig.filter = InvokeDispatcher(3)
                    // The response handler receives the same level object as the hooks, together
                    // with null.
                    observerConfig.responseHandler = `m$f`(level, null)
                    val key = observerPlugin.key
                    val body = observerPlugin.body
                    // The observer is installed directly on builder.client while this plugin's
                    // setup runs. It reuses ResponseObserver's own key and body, so it is
                    // registered under the same key as a regular ResponseObserver install.
                    observerPlugin.install(ClientPluginInstance(key, observerConfig, body), builder.client)
                    return Unit
                }
            }
        }
    }
}
