/*
 * Single-method mapping from one JSON attribute to another.
 */
package com.dynatrace.agent.events.enrichment.sanitation;

public interface EventTransformer {
    JsonAttribute transform(JsonAttribute eventData);
}
