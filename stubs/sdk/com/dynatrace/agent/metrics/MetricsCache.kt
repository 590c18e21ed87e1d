// Stand-in for the metrics cache of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves):
// metric name to latest value.
package com.dynatrace.agent.metrics

class MetricsCache {
    val values: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
