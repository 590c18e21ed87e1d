/*
 * Holds lazily resolved handles to the remote client, the device config and each API, looked up
 * through the module's own Koin instance. Nothing is resolved when the object loads; each property
 * asks Koin on its first .value read and keeps that instance for the life of the process, even
 * where the definition would hand out a fresh one per request. RemoteKoinContext.koinApp must
 * therefore hold the needed definitions before any handle is first read.
 */
package at.calnoren.mpccore.remote.di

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
import at.calnoren.mpccore.remote.config.RemoteConfigProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object RemoteDependencies : KoinComponent {
    /**
     * Each inject() takes the requested type from the declared Lazy type, so the property's type
     * alone selects the Koin definition.
     */
    val remoteApi: Lazy<RemoteClient> = inject()
    val deviceConfig: Lazy<RemoteConfigProvider> = inject()
    val authenticationApi: Lazy<AuthenticationApi> = inject()
    val mobileClientsApi: Lazy<MobileClientsApi> = inject()
    val cardUserApi: Lazy<CardUserApi> = inject()
    val catalogElementsApi: Lazy<CatalogElementsApi> = inject()
    val catalogElementTypesApi: Lazy<CatalogElementTypesApi> = inject()
    val configurationsApi: Lazy<ConfigurationsApi> = inject()
    val countriesApi: Lazy<CountriesApi> = inject()
    val imagesApi: Lazy<ImagesApi> = inject()
    val itemsApi: Lazy<ItemsApi> = inject()
    val settingsApi: Lazy<SettingsApi> = inject()
    val retailersApi: Lazy<RetailersApi> = inject()
    val geolocationsApi: Lazy<GeolocationsApi> = inject()
    val termsAndConditionsApi: Lazy<TermsAndConditionsApi> = inject()
    val logsApi: Lazy<LogsApi> = inject()

    // Resolves from the module's own Koin application instead of the global context
    override fun getKoin(): Koin = RemoteKoinContext.koinApp.koin
}
