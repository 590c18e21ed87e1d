/*
 * Keeps each widget's catalog element ids in a Preferences DataStore under a string-set key built
 * from the widget id. Observing a widget wraps the data flow so that a missing key is read as an
 * empty set.
 */
package at.calnoren.data.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first

class WidgetDataStoreImpl(private val dataStore: DataStore<Preferences>): WidgetDataStore {

	companion object {

		/**
		 * For example, widget 7 maps to key widget_7; getWidgetIds depends on this prefix.
		 */
		@JvmStatic
		private fun widgetKey(widgetId: Int): Preferences.Key<Set<String>> =
				stringSetPreferencesKey("widget_$widgetId")
	}

	override fun observeCatalogElementIds(widgetId: Int): CatalogElementIdsFlow =
			CatalogElementIdsFlow(dataStore.data, widgetKey(widgetId))

	override suspend fun removeMapping(widgetId: Int) {
		val key = widgetKey(widgetId)
		dataStore.edit { prefs -> prefs.remove(key) }
	}

	override suspend fun setCatalogElementIds(widgetId: Int, ids: Set<String>) {
		val key = widgetKey(widgetId)
		dataStore.edit { prefs ->
			prefs.remove(key)
			// An empty set leaves no key behind, which observers read as empty and getWidgetIds
			// does not count.
			if (ids.isNotEmpty()) {
				prefs[key] = ids
			}
		}
	}

	/**
	 * Returns a count of keys starting with widget_, not the widget ids themselves.
	 */
	override suspend fun getWidgetIds(): Int = dataStore.data.first().asMap().keys.count { key ->
		key.name.startsWith("widget_")
	}
}
