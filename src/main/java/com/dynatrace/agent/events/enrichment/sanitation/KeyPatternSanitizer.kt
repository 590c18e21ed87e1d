/*
 * Drops, and logs, an attribute whose entire key fails to match the key pattern, and passes any
 * matching attribute through unchanged.
 */
package com.dynatrace.agent.events.enrichment.sanitation

import com.dynatrace.android.agent.util.AgentLog

/**
 * Sanitizes a key according to [SanitationRules.KEY_PATTERN]
 */
internal class KeyPatternSanitizer : EventTransformer {
    override fun transform(attribute: JsonAttribute): JsonAttribute? = when {
        SanitationRules.KEY_PATTERN.matches(attribute.key).not() -> {
            AgentLog.d("dtxEnrichment", "sanitation: dropped a key because it does not conform to expected pattern; key: ${attribute.key}")
            // Returning null makes applyRules skip every later rule.
            null
        }
        else -> attribute
    }
}
