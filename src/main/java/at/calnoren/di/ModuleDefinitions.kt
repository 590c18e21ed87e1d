package at.calnoren.di

import at.privatra.sdk.bluecodesdk.features.scan.ScanFeatureDispatcher
import at.calnoren.application.AppLambdaDispatcher
import at.calnoren.appupdates.AppUpdates
import at.calnoren.mpccore.local.di.DatabaseDriverDefinition
import at.calnoren.mpccore.local.di.PreferencesOrApplicationDefinition
import at.calnoren.mpccore.repo.di.ViewModelDefinitions
import at.calnoren.mpccore.repo.di.WidgetSingletons
import at.calnoren.widget.configuration.MPAppSelectionViewModel
import at.calnoren.widget.model.WidgetCoordinator
import at.calnoren.widget.model.WidgetSource
import at.calnoren.widget.service.WidgetService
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

/** The widgets: their refresh, their mappings, their service, and the card selection built anew for each widget. */
val useCaseModuleDefinitions: ModuleDeclaration = {
    single<WidgetSource> { PreferencesOrApplicationDefinition(2)(this, it) as WidgetSource }
    single<WidgetCoordinator> { DatabaseDriverDefinition(2)(this, it) as WidgetCoordinator }
    single<WidgetService> { WidgetSingletons(1)(this, it) as WidgetService }
    factory<MPAppSelectionViewModel> { ViewModelDefinitions(1)(this, it) as MPAppSelectionViewModel }
}

/** Navigation, messages, progress and permissions for the screens; the state of a demanded update. */
val serviceModuleDefinitions: ModuleDeclaration = {
    ModuleRegistrar(0)(this)
    single { AppUpdates(androidContext()) }
}
