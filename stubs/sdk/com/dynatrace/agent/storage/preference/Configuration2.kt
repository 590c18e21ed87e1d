// Stand-in for a configuration type of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves).
package com.dynatrace.agent.storage.preference

data class Configuration2(
    val timestamp: Long,
    val beaconSizeKiB: Int,
    val eventSizeKiB: Int,
    val capture: Boolean,
)
