// Stand-in for the connectivity check of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves).
package com.dynatrace.agent.common.connectivity

fun interface ConnectivityChecker {
    fun isConnected(): Boolean
}
