// Stand-in for a communication type of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves).
package com.dynatrace.agent.communication.network.model

class RetryInfo(val attempt: Int)
