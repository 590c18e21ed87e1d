/*
 * Functional interface that returns a JSON event object each time it is called.
 */
package com.dynatrace.agent.events;

import org.json.JSONObject;

@FunctionalInterface
public interface EventSupplier {
    JSONObject get();
}
