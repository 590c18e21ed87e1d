/*
 * Each widget's state re-emits whenever its mapping or the repository's cards change, and
 * WidgetStateCollector builds it from both. Changes to a mapping are written to the data store
 * first and only then followed by the refresh step. The click link uses only the first public id
 * mapped to the widget.
 */
package at.calnoren.widget.model

import android.net.Uri
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.storage.WidgetDataStore
import at.calnoren.widget.ui.WidgetSize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Joins the widget mappings of WidgetDataStore (widget id -> public ids) to the catalog elements
 * of the repository, and refreshes the widgets through widgetSource when a mapping changes.
 */
class WidgetCoordinatorImpl(
    private val repository: CardInsuranceRepository,
    val widgetSource: WidgetSource,
    private val analyticsRepository: AnalyticsRepository,
    private val widgetDataStore: WidgetDataStore,
) : WidgetCoordinator {

    /**
     * combine emits once both flows have produced a value, and again on every later change of
     * either.
     */
    override fun getWidgetState(widgetId: Int): Flow<WidgetState> =
        combine(widgetDataStore.observeCatalogElementIds(widgetId), repository.getCardsFlow()) { ids, elements ->
            WidgetStateCollector(ids, elements).collect()
        }

    // The link that UrlSchemeActivity opens: the card or insurance detail of the mapped element.
    override suspend fun getClickUri(
        widgetId: Int,
        type: WidgetCategory,
        widgetSize: WidgetSize,
        targetSize: WidgetSize,
    ): Uri? {
        // Only the first mapped id counts; a missing mapping or an empty set returns null.
        val publicId = widgetDataStore.observeCatalogElementIds(widgetId).first().firstOrNull() ?: return null
        // Any type other than CARD gets the insurance action.
        val action = if (type == WidgetCategory.CARD) "openCard" else "openInsuranceById"
        return Uri.parse("mobilepocket://v1/$action").buildUpon().appendQueryParameter("publicId", publicId).build()
    }

    override suspend fun createOrUpdateMapping(publicIds: Set<String>, widgetId: Int, size: WidgetSize) {
        // Stores the new ids before the refresh starts, so the refresh always comes after the
        // write.
        widgetDataStore.setCatalogElementIds(widgetId, publicIds)
        widgetSource.updateAllWidgets()
    }

    override suspend fun removeMapping(widgetId: Int, size: WidgetSize) {
        widgetDataStore.removeMapping(widgetId)
        // The store is cleared before RemoveMappingAction runs with this coordinator.
        RemoveMappingAction(this).invoke()
    }
}
