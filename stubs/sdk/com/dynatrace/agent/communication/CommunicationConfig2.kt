// Stand-in for a communication type of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves):
// the configurations that the agent currently uses.
package com.dynatrace.agent.communication

import com.dynatrace.agent.storage.preference.Configuration2
import com.dynatrace.android.agent.conf.ConfigurationV3

class CommunicationConfig2(
    val configuration: Configuration2,
    val configV3: ConfigurationV3?,
)
