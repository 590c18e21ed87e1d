/*
 * Runs PushRegistrationTask kind 0 through a CancellableSingle each time an observed lifecycle
 * resumes. The companion holds one shared instance for callers to register.
 */
package at.calnoren.fcm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import at.calnoren.utils.async.CancellableSingle

class ResumeObserver : DefaultLifecycleObserver {
    companion object {
        val instance = ResumeObserver()
    }

    // Re-checks the push registration whenever the owner resumes
    override fun onResume(owner: LifecycleOwner) {
        CancellableSingle(PushRegistrationTask(0)).subscribe()
    }
}
