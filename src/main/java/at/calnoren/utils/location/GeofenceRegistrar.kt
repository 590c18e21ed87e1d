/*
 * Uses one stored value in two roles, and each method casts it to a different type, so an instance
 * works only in the role matching what it was built with. As a task listener it resumes a
 * coroutine continuation with the task's result or exception. As a remote call it builds a zzem
 * request from geofence ids and passes it to the client's service along with the completion
 * source.
 */
package at.calnoren.utils.location

import android.os.RemoteException
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.q
import com.google.android.gms.internal.location.w0
import com.google.android.gms.internal.location.z
import com.google.android.gms.internal.location.zzem
import com.google.android.gms.location.g0
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Holds either the waiting continuation or the list of geofence ids to remove.
class GeofenceRegistrar(private val geofenceIds: Any) :
    OnCompleteListener<Void>, RemoteCall<z, Void> {
    override fun onComplete(task: Task<Void>) {
        val continuation = geofenceIds as kotlinx.coroutines.l<Void?>

        if (continuation.x()) {
            return
        }

        if (task.m()) {
            continuation.resume(task.result)
        } else {
            val taskException = task.exception
            // A task without an exception still resumes the continuation, with a generic
            // RuntimeException.
            continuation.resumeWithException(taskException ?: RuntimeException("Unknown task exception"))
        }
    }

    @Throws(RemoteException::class)
    override fun accept(client: z, completionSource: TaskCompletionSource<Void>) {
        val geofences = geofenceIds as ArrayList<String>

        // An empty id list is rejected here, before any request is built.
        com.google.android.gms.common.internal.j.b(geofences.isNotEmpty(), "Geofences must contains at least one id.")

        val request = zzem(geofences, null, "")
        // Both service calls wrap the same completion source; the check on g0.c only chooses which
        // call is made.
        if (client.H(g0.c)) {
            (client.z() as w0).y(request, q(null, completionSource))
        } else {
            (client.z() as w0).P(request, com.google.android.gms.internal.location.p(completionSource))
        }
    }
}
