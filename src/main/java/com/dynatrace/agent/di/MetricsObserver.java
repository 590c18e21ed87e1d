/*
 * Contract for attaching and detaching a metrics cache.
 */
package com.dynatrace.agent.di;

import com.dynatrace.agent.metrics.MetricsCache;

public interface MetricsObserver {
    void register(MetricsCache metricsCache);

    void unregister(MetricsCache metricsCache);
}
