/*
 * Turns each emitted list of catalog elements into widget models and hands the result to the view
 * model's ObserveWidgetChanges.
 */
package at.calnoren.widget.configuration

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.model.WidgetModelMapper
import kotlinx.coroutines.flow.FlowCollector

internal class WidgetModelCollector(
    private val viewModel: MPAppSelectionViewModel,
) : FlowCollector<List<MPCCatalogElement>> {

    override suspend fun emit(value: List<MPCCatalogElement>) {
        // Cards with an inactive card type are left out
        val widgetModels = value.mapNotNull {
            // Insurances are always mapped, while cards also need an active card type; input order
            // is kept.
            when (it) {
                is MPCCard ->
                    if (it.cardType.active) WidgetModelMapper.cardToWidgetModel(
                        it
                    ) else null
                is MPCInsurance -> WidgetModelMapper.insuranceToWidgetModel(it)
            }
        }

        // Called once for every emission with the whole filtered list, so an empty or fully
        // filtered input passes an empty list.
        viewModel.ObserveWidgetChanges(widgetModels)
    }
}
