/*
 * Contract for storing, observing and removing a set of catalog element ids for each widget id.
 */
package at.calnoren.data.storage

import kotlinx.coroutines.flow.Flow

interface WidgetDataStore {

	fun observeCatalogElementIds(widgetId: Int): Flow<Set<String>>

	suspend fun removeMapping(widgetId: Int)

	suspend fun setCatalogElementIds(widgetId: Int, ids: Set<String>)

	suspend fun getWidgetIds(): Int
}
