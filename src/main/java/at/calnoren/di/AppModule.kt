/*
 * Declares how Koin builds each screen's view model. Each get() resolves a dependency from the
 * Koin graph, and it holds the values the caller supplies when requesting that view model.
 * componentN reads those values by position and type, so the caller's order must match. getOrNull
 * instead picks a value by type and tolerates its absence.
 */
package at.calnoren.di

import at.calnoren.gui.activity.account.delete.DeleteAccountViewModel
import at.calnoren.gui.activity.card.createedit.EditCardViewModel
import at.calnoren.gui.activity.card.createedit.barcodescanner.ScanViewModel
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeViewModel
import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionViewModel
import at.calnoren.gui.activity.card.detail.scan2collect.Scan2CollectViewModel
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeProperties
import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel
import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel
import at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel
import at.calnoren.gui.activity.home.HomeViewModel
import at.calnoren.gui.activity.home.HomeViewStateHolder
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.gui.activity.home.item.ItemViewModel
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceViewModel
import at.calnoren.gui.activity.insurance.createedit.InsuranceKindViewModel
import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsViewModel
import at.calnoren.gui.activity.settings.country.CountriesViewModel
import at.calnoren.gui.activity.settings.sort.SortCardsViewModel
import at.calnoren.gui.activity.sharedcatalogelement.SharedCatalogElementViewModel
import at.calnoren.gui.activity.splash.SplashViewModel
import at.calnoren.mpccore.repo.models.MPCItemFilters
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.presentation.RequestRelay
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingInvokeFunction
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Nothing here runs when the module is loaded. Each get() needs a matching definition in some
 * loaded module, or resolution fails when that view model is first requested.
 */
val appModule: Module = module {
    viewModel {
        // The caller must pass the filter, then the search query (a deep link element id, or
        // null), then whether the items load from the server. A missing or wrongly typed value
        // fails at resolution.
        ItemViewModel(
            repository = get(),
            itemsFilter = it.component1<MPCItemFilters>(),
            query = it.component2<String?>(),
            isRemote = it.component3<Boolean>()
        )
    }
    viewModel { SplashViewModel(get(), get()) }
    viewModel { CatalogElementsViewModel(get(), get()) }
    // The state holder is passed as the same static instance rather than resolved through Koin, so
    // every HomeViewModel built here shares one holder object.
    viewModel { HomeViewModel(get(), HomeViewStateHolder.INSTANCE) }
    viewModel { SortCardsViewModel(get(), get()) }
    // The scanner passes its intent's extras, which may be null.
    viewModel { ScanViewModel(get(), it.component1<Bundle?>()) }
    // The card first, then whether it is edited.
    viewModel { EditCardViewModel(get(), get(), get(), it.component1<MPCCard>(), it.component2<Boolean>()) }
    // All barcode editing inputs arrive bundled in one properties object as the first parameter.
    viewModel { EditBarcodeViewModel(get(), get(), it.component1<EditBarcodeProperties>()) }
    viewModel { CardDetailViewModel(get(), get(), get(), get(), get()) }
    // The info screen opened on its own has no detail arguments and its own request relays.
    viewModel { CardInfoViewModel(get(), get(), it.component1<MPCCard>(), null, RequestRelay(), RequestRelay()) }
    // Four dependencies are resolved, and one String must be passed as the first parameter.
    viewModel { StoreFinderViewModel(get(), get(), get(), get(), it.component1<String>()) }
    // The card is nullable, so a caller may pass null, but a value must still fill the first
    // position.
    viewModel { ChaChingTransactionViewModel(get(), get(), it.component1<MPCCard?>()) }
    viewModel { CountriesViewModel(get(), get()) }
    // Built with no dependencies and no parameters.
    viewModel { DeleteAccountViewModel() }
    // Destructuring reads the first parameter as the card id, the same as component1<String>().
    viewModel { (cardId: String) ->
        Scan2CollectViewModel(cardId = cardId, application = get(), repository = get())
    }
    viewModel {
        // The caller passes the insurance first and whether its kind is set second.
        CreateEditInsuranceViewModel(
            application = get(),
            insuranceRepo = get(),
            insuranceCatalog = get(),
            insurance = it.component1<MPCInsurance>(),
            hasKind = it.component2<Boolean>()
        )
    }
    viewModel {
        // The kind is looked up by type rather than position, so it is null when the caller passes
        // no MPCInsuranceKind.
        InsuranceKindViewModel(it.getOrNull<MPCInsuranceKind>())
    }
    viewModel {
        // The first parameter is the insurance the details screen starts with.
        InsuranceDetailsViewModel(
            appContext = get(),
            repository = get(),
            contactRepository = get(),
            storage = get(),
            catalogRepository = get(),
            insuranceInitial = it.component1<MPCInsurance>()
        )
    }
    viewModel {
        // The caller passes the share token first and a callback second, and the callback reaches
        // the view model unchanged.
        SharedCatalogElementViewModel(
            application = get(),
            repository = get(),
            shareToken = it.component1<String>(),
            onCloseRequest = it.component2<() -> Unit>()
        )
    }
}
