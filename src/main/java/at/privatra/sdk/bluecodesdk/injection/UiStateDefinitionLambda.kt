package at.privatra.sdk.bluecodesdk.injection

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory

import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepositoryImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.calnoren.data.di.ScopedProvider
import at.calnoren.data.di.TruthyCharMapper
import at.calnoren.data.storage.WidgetDataStoreImpl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * Koin definition: variant 0 builds the UI state repository,
 * any other variant the widget store backed by a preferences DataStore.
 */
class UiStateDefinitionLambda(@JvmField val variant: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (this.variant) {
            0 -> {
                val scope = first as Scope
                val appLifecycleObserver = scope.get<AppLifecycleObserver>(AppLifecycleObserver::class, null, null)
                // UiStateRepositoryImpl receives both scope bindings. They are the same class, so
                // swapping the qualifiers would silently hand over the wrong one.
                val io = scope.get<CoroutineScope>(CoroutineScope::class, StringQualifier("IO"), null)
                val main = scope.get<CoroutineScope>(CoroutineScope::class, StringQualifier("Main"), null)

                val uiStateRepositoryImpl = UiStateRepositoryImpl(appLifecycleObserver, io, main)

                return uiStateRepositoryImpl
            }
            else -> {
                val scope = first as Scope
                val factory = PreferenceDataStoreFactory
                // When DataStore finds the file corrupted, ReplaceFileCorruptionHandler writes the
                // preferences produced from this mapper instead of failing the read.
                @Suppress("UNCHECKED_CAST")
                val corruptionMapper = TruthyCharMapper(0) as (Any?) -> Preferences
                // DataStore allows only one active instance per file in a process. This definition
                // therefore must not be built twice for the same file.
                @Suppress("UNCHECKED_CAST")
                val produceFile = ScopedProvider(scope, 0) as () -> java.io.File

                // Only the corruption handler and the file are given; migrations and scope keep their defaults.
                val widgetDataStoreImpl = WidgetDataStoreImpl(factory.create(ReplaceFileCorruptionHandler(corruptionMapper), produceFile = produceFile))

                return widgetDataStoreImpl
            }
        }
    }
}
