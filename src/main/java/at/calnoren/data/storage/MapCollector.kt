/*
 * Forwards each preferences snapshot downstream as the string set stored at one key, and emits an
 * empty set when the key is missing.
 */
package at.calnoren.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MapCollector<T : Preferences>(
		private val upstream: FlowCollector<Set<String>>,
		private val key: Preferences.Key<Set<String>>)
	: FlowCollector<T>
{

	override suspend fun emit(value: T) {
		val x = value[key]
		upstream.emit(x ?: emptySet())
	}
}
