/*
 * Bundles the agent state parsed from a server response with optional new V2 and V3
 * configurations.
 */
package com.dynatrace.agent.communication.api

import com.dynatrace.agent.storage.preference.Configuration2
import com.dynatrace.android.agent.conf.ConfigurationV3

internal data class ServerDataUpdate(
    val state: CommunicationState,
    val config: Configuration2?,
    val configV3: ConfigurationV3?,
)
