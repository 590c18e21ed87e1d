package at.calnoren.mpccore.repo.di

import androidx.lifecycle.SavedStateHandle
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.mpccore.remote.di.RemoteDependencies
import at.calnoren.widget.configuration.MPAppSelectionViewModel
import at.calnoren.widget.model.WidgetCoordinator
import at.calnoren.widget.ui.WidgetSize
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Selected by [index]: 0 provides the items api, any other value creates the
 * app selection view model from the widget id and size passed as parameters.
 */
class ViewModelDefinitions(@JvmField val index: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (index) {
            // The items api ignores both the scope and the parameters.
            0 -> RemoteDependencies.itemsApi.value
            else -> {
                // Order matters: the caller must pass the widget id first and the size second. If
                // either is missing or has the wrong type, resolving the view model fails.
                val (appWidgetId: Int, widgetSize: WidgetSize) = parameters

                // A new view model is built on every call, with the state handle, repository and
                // coordinator taken from the scope.
                MPAppSelectionViewModel(
                    scope.get<SavedStateHandle>(),
                    scope.get<CardInsuranceRepository>(),
                    scope.get<WidgetCoordinator>(),
                    appWidgetId,
                    widgetSize,
                )
            }
        }
    }
}
