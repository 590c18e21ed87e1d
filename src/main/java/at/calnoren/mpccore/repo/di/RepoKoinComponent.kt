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

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Entry point for the repo layer's dependencies. Each property uses Koin's lazy inject, so it is
 * resolved on first read. repoKoinApp must be started before any property is read.
 */
object RepoKoinComponent: KoinComponent {
    /**
     * A missing or failing definition therefore surfaces at the first property read, not when this
     * object is created.
     */
    val mpcRepo by inject<RepoLifecycle>()
    val authenticationRepo by inject<AuthenticationDataSource>()
    val catalogElementsRepo by inject<CatalogElementsRepo>()
    val cardUserRepo by inject<CardUserRepo>()
    val catalogElementTypesRepo by inject<CatalogElementTypesRepo>()
    val configurationsRepo by inject<ConfigurationProvider>()
    val countriesRepo by inject<CountriesRepo>()
    val imageMarker by inject<ImageMarker>()
    val itemsRepo by inject<MPCItemsRepo>()
    val settingsRepo by inject<SettingsRepo>()
    val retailersRepo by inject<RetailersRepo>()
    val geolocationsRepo by inject<GeolocationRepository>()
    val termsAndConditionsRepo by inject<TermsAndConditionsRepo>()
    val logsRepo by inject<MPCLogsRepo>()

    // Resolves from the repo layer's own Koin application rather than the global context.
    override fun getKoin(): Koin = repoKoinApp.koin
}
