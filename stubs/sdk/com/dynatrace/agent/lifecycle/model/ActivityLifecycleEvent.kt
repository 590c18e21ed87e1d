// Stand-in for a lifecycle type of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves).
package com.dynatrace.agent.lifecycle.model

enum class ActivityLifecycleEvent {
    APPLICATION_CREATE,
    ACTIVITY_CREATE,
    ACTIVITY_START,
    ACTIVITY_RESUMED,
}
