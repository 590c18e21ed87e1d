package at.calnoren.mpccore.repo.di

import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.catalogElementTypes.CatalogElementTypesRepo
import at.calnoren.mpccore.repo.catalogElements.CatalogElementsRepo
import at.calnoren.mpccore.repo.cardUser.CardUserRepo
import at.calnoren.mpccore.repo.configurations.ConfigurationProvider
import at.calnoren.mpccore.repo.countries.CountriesRepo
import at.calnoren.mpccore.repo.geolocations.GeolocationRepository
import at.calnoren.mpccore.repo.images.ImageMarker
import at.calnoren.mpccore.repo.items.MPCItemsRepo
import at.calnoren.mpccore.repo.logs.MPCLogsRepo
import at.calnoren.mpccore.repo.retailers.RetailersRepo
import at.calnoren.mpccore.repo.settings.SettingsRepo
import at.calnoren.mpccore.repo.termsandconditions.TermsAndConditionsRepo
import at.calnoren.mpccore.repo.RepoLifecycle
import at.calnoren.mpccore.repo.config.RepoConfig

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Entry point for the repo layer's dependencies. Each property is a Koin lazy inject, so it is
 * resolved on first read of its value. repoKoinApp must be started before any property is read.
 */
object RepoKoinComponent: KoinComponent {
    /**
     * A missing or failing definition therefore surfaces at the first property read, not when this
     * object is created.
     */
    @JvmField val mpcRepo: Lazy<RepoLifecycle> = inject()
    @JvmField val authenticationRepo: Lazy<AuthenticationDataSource> = inject()
    @JvmField val catalogElementsRepo: Lazy<CatalogElementsRepo> = inject()
    @JvmField val cardUserRepo: Lazy<CardUserRepo> = inject()
    @JvmField val catalogElementTypesRepo: Lazy<CatalogElementTypesRepo> = inject()
    @JvmField val configurationsRepo: Lazy<ConfigurationProvider> = inject()
    @JvmField val countriesRepo: Lazy<CountriesRepo> = inject()
    @JvmField val imageMarker: Lazy<ImageMarker> = inject()
    @JvmField val itemsRepo: Lazy<MPCItemsRepo> = inject()
    @JvmField val settingsRepo: Lazy<SettingsRepo> = inject()
    @JvmField val retailersRepo: Lazy<RetailersRepo> = inject()
    @JvmField val geolocationsRepo: Lazy<GeolocationRepository> = inject()
    @JvmField val termsAndConditionsRepo: Lazy<TermsAndConditionsRepo> = inject()
    @JvmField val logsRepo: Lazy<MPCLogsRepo> = inject()

    // Resolves from the repo layer's own Koin application rather than the global context.
    override fun getKoin(): Koin = repoKoinApp.koin
}

/**
 * The name the app uses for the repo layer's entry point.
 */
typealias RepoComponents = RepoKoinComponent

/**
 * Holds the configuration that the app hands to the repo layer; the repo Koin application serves
 * it as RepoConfig.
 */
object RepoConfigHolder {
    lateinit var config: RepoConfig
}
