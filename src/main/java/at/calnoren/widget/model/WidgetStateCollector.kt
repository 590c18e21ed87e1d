/*
 * Builds a WidgetState by keeping the catalog elements whose public ids are in the widget's set
 * and mapping each to a WidgetModel. No match or any inactive card yields ErrorState instead of a
 * partial list.
 */
package at.calnoren.widget.model

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

class WidgetStateCollector(
    private val publicIds: Set<String>,
    private val elements: List<MPCCatalogElement>
){
    fun collect(): WidgetState {

        val mpcCatalogElements = elements.filter {
            publicIds.contains(it.publicId)
        }

        if (mpcCatalogElements.isEmpty()) {
            return WidgetState.ErrorState
        }

        // This return exits collect itself, so one inactive card among, for example, three matched
        // elements fails the whole widget.
        val widgetModels = mpcCatalogElements.map {element ->
            when (element) {
                is MPCCard -> {
                    if (!element.cardType.active)
                        return WidgetState.ErrorState

                    WidgetModelMapper.cardToWidgetModel(element)
                }
                is MPCInsurance -> {
                    WidgetModelMapper.insuranceToWidgetModel(element)
                }
            }
        }
        if (widgetModels.isEmpty()) {
            return WidgetState.ErrorState
        }
        return WidgetState.SuccessState(widgetModels)
    }
}
