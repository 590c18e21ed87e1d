// Stand-in for a configuration type of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves):
// the server's v3 configuration, as it came.
package com.dynatrace.android.agent.conf

class ConfigurationV3(val json: String)
