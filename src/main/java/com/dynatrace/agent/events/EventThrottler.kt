/*
 * Limits accepted events to maxEvents within a sliding 60-second window, keeping accepted
 * timestamps in a queue that also serves as the lock. The first rejection after a reset schedules
 * a coroutine that, 60 seconds later, passes the rejected count to onReset and zeroes it.
 */
package com.dynatrace.agent.events

import com.dynatrace.android.agent.mixed.TimeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds

class EventThrottler(
    private val clock: TimeProvider,
    private val maxEvents: Int, // events per minute
    private val scope: CoroutineScope,
    private val onReset: (Int) -> Unit,
) {
    private val windowSeconds: Int = 60

    private val resetSeconds: Int = 60

    private val timestamps: LinkedList<Long> = LinkedList()

    private val droppedCount: AtomicInteger = AtomicInteger(0)

    public fun acceptEvent(): Boolean {
        return synchronized(timestamps) {
            val now = clock.currentTimeMillis()
            val windowStart = now - windowSeconds.seconds.inWholeMilliseconds

            var first = timestamps.peek()
            // Evicts timestamps at or before the window start; for example, at now=100000, an
            // entry at 40000 is removed and one at 40001 stays.
            while (first != null && first <= windowStart) {
                timestamps.poll()
                first = timestamps.peek()
            }

            if (timestamps.size < maxEvents) {
                timestamps.add(now)
                true
            } else {
                // Only the rejection that moves the count up from 0 launches a report, so each
                // burst yields one onReset call.
                if (droppedCount.getAndIncrement() == 0) {
                    scope.launch {
                        delay(resetSeconds.seconds)
                        val dropped = droppedCount.getAndSet(0)
                        onReset(dropped)
                    }
                }
                false
            }
        }
    }
}
