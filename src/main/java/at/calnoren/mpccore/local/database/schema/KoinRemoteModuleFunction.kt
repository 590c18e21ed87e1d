@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package at.calnoren.mpccore.local.database.schema

import at.calnoren.di.HttpClientDefinition
import at.calnoren.di.SingletonDefinitions
import at.privatra.sdk.token.injection.TokenModuleDefinitions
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
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * Dispatches on id so one class can stand in for several lambdas. An id outside 0 to 2 falls
 * through to a null check that returns true only when p1 is null.
 */
class KoinRemoteModuleFunction(
  @JvmField val id: Int,
) : (Any?) -> Any? {
  /**
   * Each branch casts p1 to the type its id expects. An argument of another type throws
   * ClassCastException instead of returning null.
   */
  override fun invoke(p1: Any?): Any? = when (id) {
    0 -> InsuranceQueries.notifyInsertOrReplace(p1 as (String) -> Unit)
    1 -> {
      // Registers the remote singletons, each bound to its interface type.
      val module = p1 as Module
      // Every definition below is a singleton, so one instance exists per Koin application and
      // each consumer shares it.
      val kind = Kind.Singleton
      // All definitions use the root scope qualifier and a null name. A second unnamed definition
      // of the same type falls under Koin's override rules.
      val rootQualifier = ScopeRegistry.rootScopeQualifier
      // The concrete class goes into the BeanDefinition, and the trailing class argument names the
      // type it is also registered under. Moving a line keeps that pairing only if both classes
      // move together.
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, RemoteManager::class, null, RemoteRepositoryDefinition(), kind),
                  module
              ),
              null
          ),
          RemoteClient::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, MobileClientsApiImpl::class, null, MobileClientsApiFactory(), kind),
                  module
              ),
              null
          ),
          MobileClientsApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, AuthenticationApiImpl::class, null, AuthenticationApiDefinition(), kind),
                  module
              ),
              null
          ),
          AuthenticationApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, CardUserApiImpl::class, null, CardUserApiFactory(), kind),
                  module
              ),
              null
          ),
          CardUserApi::class
      )
      // The implementation name does not follow the Impl pattern used above. Consumers still
      // resolve it as CatalogElementsApi, not as CatalogElementRemoteApi.
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, CatalogElementRemoteApi::class, null, CatalogElementsApiFactory(), kind),
                  module
              ),
              null
          ),
          CatalogElementsApi::class
      )
      // These four APIs are built by factory classes from the local DI package, each with argument
      // 1. Changing that number changes what the definition builds, even though the class name
      // stays the same.
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, CatalogElementTypesApiImpl::class, null, ConfigurationsDatabaseFactory(1), kind),
                  module
              ),
              null
          ),
          CatalogElementTypesApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, ConfigurationsApiImpl::class, null, LogsDatabaseFactory(1), kind),
                  module
              ),
              null
          ),
          ConfigurationsApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, CountriesApiImpl::class, null, ImportAndCountriesDefinition(1), kind),
                  module
              ),
              null
          ),
          CountriesApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, ImagesApiImpl::class, null, LocalServicesDefinition(1), kind),
                  module
              ),
              null
          ),
          ImagesApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, ItemsApiImpl::class, null, ItemsApiFactory(), kind),
                  module
              ),
              null
          ),
          ItemsApi::class
      )
      // DeviceConfigImpl is resolved through RemoteConfigProvider. Code that asks for it under
      // another interface would not find it.
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, DeviceConfigImpl::class, null, DeviceConfigProviderFactory(), kind),
                  module
              ),
              null
          ),
          RemoteConfigProvider::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, SettingsApiImpl::class, null, SettingsApiFactory(), kind),
                  module
              ),
              null
          ),
          SettingsApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, RetailersApiImpl::class, null, RetailersApiFactory(), kind),
                  module
              ),
              null
          ),
          RetailersApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, GeolocationsApiImpl::class, null, GeolocationsApiFactory(), kind),
                  module
              ),
              null
          ),
          GeolocationsApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, TermsAndConditionsApiImpl::class, null, TermsAndConditionsApiFactory(), kind),
                  module
              ),
              null
          ),
          TermsAndConditionsApi::class
      )
      com.google.firebase.crashlytics.internal.stacktrace.b.b(
          androidx.collection.d.c(
              module,
              androidx.compose.foundation.text.selection.a.f(
                  BeanDefinition(rootQualifier, LogsApiImpl::class, null, LogsApiFactory(), kind),
                  module
              ),
              null
          ),
          LogsApi::class
      )
      // Unlike the API definitions above, the three HTTP clients pass no extra class. Consumers
      // must request ConfigurableHttpClient, BearerHttpClient and HttpClientProvider by these
      // exact types.
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, ConfigurableHttpClient::class, null, HttpClientDefinition(1), kind)
          )
      )
      // TokenModuleDefinitions comes from the token SDK and takes argument 2 here. Keep that
      // number when moving this definition.
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, BearerHttpClient::class, null, TokenModuleDefinitions(2), kind)
          )
      )
      module.a(
          SingleInstanceFactory(
              BeanDefinition(rootQualifier, HttpClientProvider::class, null, SingletonDefinitions(1), kind)
          )
      )
      // The module is changed in place, so the caller gets no value back.
      Unit
    }
    // The entry key must be an io.ktor.util.g, or the cast throws. Only the key is unwrapped
    // through its a property, and the value is passed on unchanged.
    2 -> {
      val entry = p1 as Map.Entry<*, *>
      val key = (entry.key as io.ktor.util.g).a
      val value = entry.value
      io.ktor.util.k(key, value)
    }
    else -> p1 == null
  }
}
