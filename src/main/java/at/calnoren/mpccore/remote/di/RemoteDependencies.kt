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

/**
 * Each property is injected lazily, on first read, and then kept. getKoin() must point at a
 * started RemoteKoinContext.koinApp before any property is touched, or resolution fails. Every
 * type listed here must be declared in that application's modules.
 */
object RemoteDependencies : KoinComponent {
    val remoteApi by inject<RemoteClient>()
    val deviceConfig by inject<RemoteConfigProvider>()
    val authenticationApi by inject<AuthenticationApi>()
    val mobileClientsApi by inject<MobileClientsApi>()
    val cardUserApi by inject<CardUserApi>()
    val catalogElementsApi by inject<CatalogElementsApi>()
    val catalogElementTypesApi by inject<CatalogElementTypesApi>()
    val configurationsApi by inject<ConfigurationsApi>()
    val countriesApi by inject<CountriesApi>()
    val imagesApi by inject<ImagesApi>()
    val itemsApi by inject<ItemsApi>()
    val settingsApi by inject<SettingsApi>()
    val retailersApi by inject<RetailersApi>()
    val geolocationsApi by inject<GeolocationsApi>()
    val termsAndConditionsApi by inject<TermsAndConditionsApi>()
    val logsApi by inject<LogsApi>()

    // Resolves from the module's own Koin application instead of the global context
    override fun getKoin(): Koin = RemoteKoinContext.koinApp.koin
}
