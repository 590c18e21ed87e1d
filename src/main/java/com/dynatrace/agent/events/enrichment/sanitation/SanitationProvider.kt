package com.dynatrace.agent.events.enrichment.sanitation

/**
 * Applies the rules in order; returns null as soon as one of them drops the attribute.
 */
internal fun applyRules(attribute: JsonAttribute, rules: Array<out EventTransformer>): JsonAttribute? = rules.fold<EventTransformer, JsonAttribute?>(attribute) { jsonAttribute, rule ->
    jsonAttribute?.let {
        // Each rule receives the previous rule's output, so rule order matters.
        rule.transform(it)
    }
}
