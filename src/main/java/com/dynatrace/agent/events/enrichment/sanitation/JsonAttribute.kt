/*
 * A key paired with a non-null value, the unit each EventTransformer receives and returns.
 */
package com.dynatrace.agent.events.enrichment.sanitation

internal data class JsonAttribute(
    val key: String,
    val value: Any,
)
