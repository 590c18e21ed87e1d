package com.dynatrace.agent.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

public class EventFlowGovernor(
    private val scope: CoroutineScope,
) {
    /**
     * Unbounded buffer, so emit never suspends while the collector is still running an earlier
     * block.
     */
    private val eventQueue: MutableSharedFlow<suspend () -> Unit> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = Int.MAX_VALUE,
    )

    init {
        // runs the queued blocks one after another
        eventQueue.onEach { it() }.launchIn(scope)
    }

    public fun enqueue(block: suspend () -> Unit) {
        // Returns at once; the block runs later in scope.
        scope.launch {
            eventQueue.emit(block)
        }
    }
}
