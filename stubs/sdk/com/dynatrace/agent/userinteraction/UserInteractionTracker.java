// Stand-in for the Dynatrace agent's user-interaction tracker (com.dynatrace.agent:agent-android,
// which no registry here serves): only the type that the tree's DynatraceApiHelper names.
package com.dynatrace.agent.userinteraction;

public class UserInteractionTracker {
}
