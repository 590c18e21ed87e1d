/*
 * Picks one of four small actions by id. Id 0 calls the given table-change callback with the
 * insurance table name. Id 1 fills a Koin module with the remote API, configuration and HTTP
 * client singletons. Id 2 copies a map entry into an immutable entry with a String key, and any
 * other id reports whether the argument is null. The client registrations look up their HTTP
 * clients by name, so those named clients must be registered in the same Koin application before
 * one of these singletons is first requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

import at.calnoren.mpccore.local.di.ConfigurationsDatabaseFactory
import at.calnoren.mpccore.local.di.ImportAndCountriesDefinition
import at.calnoren.mpccore.local.di.LocalServicesDefinition
import at.calnoren.mpccore.local.di.LogsDatabaseFactory
import at.calnoren.mpccore.remote.RemoteClient
import at.calnoren.mpccore.remote.RemoteManager
import at.calnoren.mpccore.remote.api.authentication.AuthenticationApi
import at.calnoren.mpccore.remote.api.authentication.AuthenticationApiImpl
import at.calnoren.mpccore.remote.api.cardUser.CardUserApi
import at.calnoren.mpccore.remote.api.cardUser.CardUserApiImpl
import at.calnoren.mpccore.remote.api.catalogElementTypes.CatalogElementTypesApi
import at.calnoren.mpccore.remote.api.catalogElementTypes.CatalogElementTypesApiImpl
import at.calnoren.mpccore.remote.api.catalogElements.CatalogElementRemoteApi
import at.calnoren.mpccore.remote.api.catalogElements.CatalogElementsApi
import at.calnoren.mpccore.remote.api.configurations.ConfigurationsApi
import at.calnoren.mpccore.remote.api.configurations.ConfigurationsApiImpl
import at.calnoren.mpccore.remote.api.countries.CountriesApi
import at.calnoren.mpccore.remote.api.countries.CountriesApiImpl
import at.calnoren.mpccore.remote.api.geolocations.GeolocationsApi
import at.calnoren.mpccore.remote.api.geolocations.GeolocationsApiImpl
import at.calnoren.mpccore.remote.api.images.ImagesApi
import at.calnoren.mpccore.remote.api.images.ImagesApiImpl
import at.calnoren.mpccore.remote.api.items.ItemsApi
import at.calnoren.mpccore.remote.api.items.ItemsApiImpl
import at.calnoren.mpccore.remote.api.logs.LogsApi
import at.calnoren.mpccore.remote.api.logs.LogsApiImpl
import at.calnoren.mpccore.remote.api.mobileclients.MobileClientsApi
import at.calnoren.mpccore.remote.api.mobileclients.MobileClientsApiImpl
import at.calnoren.mpccore.remote.api.retailers.RetailersApi
import at.calnoren.mpccore.remote.api.retailers.RetailersApiImpl
import at.calnoren.mpccore.remote.api.settings.SettingsApi
import at.calnoren.mpccore.remote.api.settings.SettingsApiImpl
import at.calnoren.mpccore.remote.api.termsandconditions.TermsAndConditionsApi
import at.calnoren.mpccore.remote.api.termsandconditions.TermsAndConditionsApiImpl
import at.calnoren.mpccore.remote.config.DeviceConfigImpl
import at.calnoren.mpccore.remote.config.RemoteConfigProvider
import at.calnoren.mpccore.remote.di.AuthenticationApiDefinition
import at.calnoren.mpccore.remote.di.CardUserApiFactory
import at.calnoren.mpccore.remote.di.CatalogElementsApiFactory
import at.calnoren.mpccore.remote.di.DeviceConfigProviderFactory
import at.calnoren.mpccore.remote.di.GeolocationsApiFactory
import at.calnoren.mpccore.remote.di.ItemsApiFactory
import at.calnoren.mpccore.remote.di.LogsApiFactory
import at.calnoren.mpccore.remote.di.MobileClientsApiFactory
import at.calnoren.mpccore.remote.di.RemoteRepositoryDefinition
import at.calnoren.mpccore.remote.di.RetailersApiFactory
import at.calnoren.mpccore.remote.di.SettingsApiFactory
import at.calnoren.mpccore.remote.di.TermsAndConditionsApiFactory
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import at.calnoren.mpccore.remote.httpclient.ConfigurableHttpClient
import at.calnoren.mpccore.remote.httpclient.HttpClientProvider
import at.calnoren.mpccore.remote.httpclient.DefaultHttpClientProvider
import at.calnoren.mpccore.remote.httpclient.MPCHttpClientAuthImpl
import at.calnoren.mpccore.remote.httpclient.MPCHttpClientImpl
import at.calnoren.mpccore.remote.interceptor.AuthInterceptorImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

class KoinRemoteModuleFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  /**
   * Any id other than 0, 1 and 2, negative ones included, falls through to the null test at the
   * bottom and returns a Boolean.
   */
  override fun invoke(p1: Any?): Any? = when (id) {
    // The callback's own result, Unit, becomes the result of invoke.
    0 -> (p1 as (String) -> Unit)("InsuranceTbl")
    1 -> {
      // Registers the remote singletons, each bound to its interface type. Every definition below
      // is a singleton in the root scope, so one instance exists per Koin application.
      val module = p1 as Module
      // bind adds the interface as a secondary type, so a request for RemoteClient returns the
      // same RemoteManager instance as a request for RemoteManager itself.
      module.single<RemoteManager>(definition = RemoteRepositoryDefinition() as ScopeDefinition<RemoteManager>) bind RemoteClient::class
      module.single<MobileClientsApiImpl>(definition = MobileClientsApiFactory() as ScopeDefinition<MobileClientsApiImpl>) bind MobileClientsApi::class
      module.single<AuthenticationApiImpl>(definition = AuthenticationApiDefinition() as ScopeDefinition<AuthenticationApiImpl>) bind AuthenticationApi::class
      module.single<CardUserApiImpl>(definition = CardUserApiFactory() as ScopeDefinition<CardUserApiImpl>) bind CardUserApi::class
      module.single<CatalogElementRemoteApi>(definition = CatalogElementsApiFactory() as ScopeDefinition<CatalogElementRemoteApi>) bind CatalogElementsApi::class
      // The cast to ScopeDefinition is unchecked, so the type is not checked at registration.
      // Whatever the factory builds for the id passed in is what callers of the interface receive.
      module.single<CatalogElementTypesApiImpl>(definition = ConfigurationsDatabaseFactory(1) as ScopeDefinition<CatalogElementTypesApiImpl>) bind CatalogElementTypesApi::class
      module.single<ConfigurationsApiImpl>(definition = LogsDatabaseFactory(1) as ScopeDefinition<ConfigurationsApiImpl>) bind ConfigurationsApi::class
      module.single<CountriesApiImpl>(definition = ImportAndCountriesDefinition(1) as ScopeDefinition<CountriesApiImpl>) bind CountriesApi::class
      module.single<ImagesApiImpl>(definition = LocalServicesDefinition(1) as ScopeDefinition<ImagesApiImpl>) bind ImagesApi::class
      module.single<ItemsApiImpl>(definition = ItemsApiFactory() as ScopeDefinition<ItemsApiImpl>) bind ItemsApi::class
      // This is the only registration here without bind, so it can be found only through
      // RemoteConfigProvider itself.
      module.single<RemoteConfigProvider>(definition = DeviceConfigProviderFactory() as ScopeDefinition<RemoteConfigProvider>)
      module.single<SettingsApiImpl>(definition = SettingsApiFactory() as ScopeDefinition<SettingsApiImpl>) bind SettingsApi::class
      module.single<RetailersApiImpl>(definition = RetailersApiFactory() as ScopeDefinition<RetailersApiImpl>) bind RetailersApi::class
      module.single<GeolocationsApiImpl>(definition = GeolocationsApiFactory() as ScopeDefinition<GeolocationsApiImpl>) bind GeolocationsApi::class
      module.single<TermsAndConditionsApiImpl>(definition = TermsAndConditionsApiFactory() as ScopeDefinition<TermsAndConditionsApiImpl>) bind TermsAndConditionsApi::class
      module.single<LogsApiImpl>(definition = LogsApiFactory() as ScopeDefinition<LogsApiImpl>) bind LogsApi::class
      // The lambda runs on first resolution, so the client named HttpClient is looked up at that
      // point, not when the module loads. If no definition exists under that name, Koin throws at
      // that moment.
      module.single<ConfigurableHttpClient> { MPCHttpClientImpl(get(named("HttpClient"))) }
      // The singleton body runs once, so exactly one AuthInterceptorImpl is created and paired
      // with the HttpClientAuth client.
      module.single<BearerHttpClient> { MPCHttpClientAuthImpl(get(named("HttpClientAuth")), AuthInterceptorImpl()) }
      // apply sets the client property right after construction, so the provider is handed out
      // with client already set to the HttpClientPublicImages instance.
      module.single<HttpClientProvider> { DefaultHttpClientProvider().apply { client = get(named("HttpClientPublicImages")) } }
      // The module is changed in place; the only result is Unit.
      Unit
    }
    // Turns an entry keyed by a case-insensitive string into one keyed by its plain content; the
    // value is passed on unchanged.
    2 -> {
      // toString turns any key into a String, and a null key becomes the text "null" through
      // Kotlin's nullable toString.
      val entry = p1 as Map.Entry<*, *>
      // A SimpleImmutableEntry throws on setValue, so the copy cannot be changed through the
      // entry. For example, a key k with value v becomes an entry k=v whose key is the String "k".
      java.util.AbstractMap.SimpleImmutableEntry(entry.key.toString(), entry.value)
    }
    else -> p1 == null
  }
}

/**
 * Shortens Koin's Definition type so the unchecked casts in the registrations stay readable. The
 * alias is private to this file.
 */
private typealias ScopeDefinition<T> = org.koin.core.definition.Definition<T>
