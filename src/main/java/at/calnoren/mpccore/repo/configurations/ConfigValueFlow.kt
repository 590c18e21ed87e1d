/*
 * Turns each optional key-value pair from a ConfigByKeyFlow into its value string, emitting once
 * per upstream item.
 */
package at.calnoren.mpccore.repo.configurations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ConfigValueFlow(
	private val upstream: ConfigByKeyFlow,
) : Flow<String> {
	public override suspend fun collect(collector: FlowCollector<String>) {
		upstream.collect(ConfigValueCollector(collector))
	}

	private class ConfigValueCollector(
		private val downstream: FlowCollector<String>,
	) : FlowCollector<Pair<String, String>?> {
		override suspend fun emit(value: Pair<String, String>?) {
			// A missing pair becomes an empty string, so downstream cannot tell an absent key from
			// an empty value.
			downstream.emit(value?.second ?: "")
		}
	}
}
