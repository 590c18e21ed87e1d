/*
 * Maps each string from a ConfigValueFlow to a nullable boolean by wrapping the downstream
 * collector, so values pass through with no buffer or extra coroutine.
 */
package at.calnoren.mpccore.repo.configurations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class BooleanConfigFlow(
	private val upstream: ConfigValueFlow,
) : Flow<Boolean?> {
	public override suspend fun collect(collector: FlowCollector<Boolean?>) {
		upstream.collect(BooleanConfigCollector(collector))
	}

	private class BooleanConfigCollector(
		private val downstream: FlowCollector<Boolean?>,
	) : FlowCollector<String> {
		override suspend fun emit(value: String) {
			// Matching is exact and case-sensitive, so "TRUE", "1" or an empty string become null.
			val booleanValue = when (value) {
				"true" -> true
				"false" -> false
				else -> null
			}
			downstream.emit(booleanValue)
		}
	}
}
