/*
 * Narrows each upstream list of key-value pairs to the entry for one key. It emits once per
 * upstream list, and emits null when the key is absent.
 */
package at.calnoren.mpccore.repo.configurations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ConfigByKeyFlow(
	private val upstream: Flow<List<Pair<String, String>>>,
	private val key: String,
) : Flow<Pair<String, String>?> {
	public override suspend fun collect(collector: FlowCollector<Pair<String, String>?>) {
		upstream.collect(ConfigByKeyCollector(collector, key))
	}

	private class ConfigByKeyCollector(
		private val downstream: FlowCollector<Pair<String, String>?>,
		private val key: String,
	) : FlowCollector<List<Pair<String, String>>> {
		override suspend fun emit(value: List<Pair<String, String>>) {
			// If the key appears more than once, the first pair in list order wins.
			downstream.emit(value.firstOrNull { it.first == key })
		}
	}
}
