/*
 * Resumes a cancellable continuation from a Task's outcome. A successful non-null result resumes
 * with that value. A failure resumes with the task's exception, or with a fallback
 * RuntimeException when there is none.
 */
package at.calnoren.utils.location

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskContinuationListener<TResult>(
    private val continuation: kotlinx.coroutines.CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        // An already completed continuation is skipped, which avoids a second resume.
        if (continuation.isCompleted) {
            return
        }
        if (task.isSuccessful) {
            // A successful task with a null result leaves the continuation unresumed.
            if (task.result != null) {
                continuation.resume(task.result!!)
            }
        } else {
            val taskException = task.exception
            continuation.resumeWithException(taskException ?: RuntimeException("Unknown task exception"))
        }
    }
}
