package at.calnoren.di

import at.privatra.sdk.bluecodesdk.features.scan.ScanFeatureDispatcher
import at.calnoren.application.AppLambdaDispatcher
import at.calnoren.appupdates.AppUpdates
import at.calnoren.mpccore.repo.di.ViewModelDefinitions
import at.calnoren.widget.configuration.MPAppSelectionViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ModuleDeclaration

/*
 * The six module bodies that MobilePocketApplication starts. Each one runs a definition body that
 * exists elsewhere (the compiled twins hold several bodies behind their int switch).
 */

/** Location dependencies, location permissions, analytics listener and repository. */
val appModuleDefinitions: ModuleDeclaration = { AppLambdaDispatcher(1)(this) }

/** The data layer singletons: catalog element repositories, the preferences store, countries. */
val dataModuleDefinitions: ModuleDeclaration = { ScanFeatureDispatcher(1)(this) }

/** The repositories that the core does not hold itself. */
val repositoryModuleDefinitions: ModuleDeclaration = {}

/** Every screen's view model. */
val viewModelModuleDefinitions: ModuleDeclaration = { includes(appModule) }

/** The widget's card selection, built anew for each widget. */
val useCaseModuleDefinitions: ModuleDeclaration = {
    factory<MPAppSelectionViewModel> { ViewModelDefinitions(1)(this, it) as MPAppSelectionViewModel }
}

/** Navigation, messages, progress and permissions for the screens; the state of a demanded update. */
val serviceModuleDefinitions: ModuleDeclaration = {
    ModuleRegistrar(0)(this)
    single { AppUpdates(androidContext()) }
}
