/*
 * Single-method test that decides whether a JSON attribute is accepted.
 */
package com.dynatrace.agent.events.enrichment.sanitation;

public interface EventPredicate {
    boolean accept(JsonAttribute eventData);
}
