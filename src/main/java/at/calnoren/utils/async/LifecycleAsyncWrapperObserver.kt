/*
 * A lifecycle observer with no constructor parameters whose only override handles its owner's
 * destroy event.
 */
package at.calnoren.utils.async

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAsyncWrapperObserver(
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
