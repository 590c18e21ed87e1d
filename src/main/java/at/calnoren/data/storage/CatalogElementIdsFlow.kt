package at.calnoren.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 maps each preferences snapshot to the id set stored under a key,
// mode 1 passes each upstream value through a suspend transform.
class CatalogElementIdsFlow private constructor(
		private val mode: Int,
		private val dataStore: Flow<*>,
		private val keyOrTransform: Any,
): Flow<Set<String>> {

	constructor(dataStore: Flow<Preferences>, key: Preferences.Key<Set<String>>) : this(0, dataStore, key)

	constructor(dataStore: Flow<*>, transform: Function2<*, *, *>) : this(1, dataStore, transform)

	/**
	 * Only the two public constructors create instances, so mode 0 always carries a
	 * Preferences.Key and mode 1 a Function2; the unchecked casts rely on that pairing.
	 */
	@Suppress("UNCHECKED_CAST")
	override suspend fun collect(collector: FlowCollector<Set<String>>) = when (mode) {
		0 -> (dataStore as Flow<Preferences>).collect(
				MapCollector<Preferences>(collector, keyOrTransform as Preferences.Key<Set<String>>))
		else -> dataStore.collect { collector.emit((keyOrTransform as suspend (Any?) -> Set<String>)(it)) }
	}
}
