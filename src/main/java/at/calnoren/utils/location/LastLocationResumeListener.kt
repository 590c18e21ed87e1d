/*
 * Bridges a Play services last-location task to a cancellable coroutine, for getLastKnownLocation.
 */
package at.calnoren.utils.location

import android.location.Location
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the continuation with the last known location, null included; a failed task resumes it
 * with the task's exception.
 */
class LastLocationResumeListener(
    private val continuation: kotlinx.coroutines.CancellableContinuation<Location?>
) : OnCompleteListener<Location?> {
    override fun onComplete(task: Task<Location?>) {
        // Resuming a continuation that is already completed or cancelled throws
        // IllegalStateException, so such a continuation is left alone.
        if (continuation.isCompleted) {
            return
        }
        if (task.isSuccessful) {
            continuation.resume(task.result)
        } else {
            // A failed task that carries no exception still fails the caller instead of leaving it
            // suspended.
            continuation.resumeWithException(task.exception ?: RuntimeException("Unknown task exception"))
        }
    }
}
