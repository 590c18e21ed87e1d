// Stand-in for the event store of the Dynatrace agent (com.dynatrace.agent:agent-android, which no registry here serves):
// only the application id that the tree reads.
package com.dynatrace.agent.storage.db

class StorageDatabase(val appId: String)
