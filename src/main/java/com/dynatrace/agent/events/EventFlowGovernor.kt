/*
 * Runs submitted suspend blocks one at a time, in submission order, on a single collector
 * coroutine started in the given scope at construction. A block that throws is skipped so later
 * blocks still run.
 */
package com.dynatrace.agent.events

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

public class EventFlowGovernor(
    private val scope: CoroutineScope,
) {
    private val eventQueue: MutableSharedFlow<suspend () -> Unit> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = Int.MAX_VALUE,
    )

    init {
        // runs the queued blocks one after another
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            eventQueue.collect { block ->
                try {
                    block()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // a failing block must not stop the later ones
                }
            }
        }
    }

    public fun enqueue(block: suspend () -> Unit) {
        // The unbounded extra buffer lets tryEmit accept blocks without suspending; its result is
        // ignored.
        eventQueue.tryEmit(block)
    }
}
