/*
 * LiveData that records in valueSet whether any value has been set or posted. It wraps every
 * observer in OneShotObserver.
 */
package at.calnoren.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Specialized MutableLiveData that tracks whether one or more values are set.
 */
class TrackedLiveData<T> : MutableLiveData<T?>() {

    /**
     * Set on the calling thread before the update, so it is true even while a posted value is
     * still pending; nothing here resets it.
     */
    @JvmField
    val valueSet = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        // The check runs before the new observer is added, so the warning starts with the second
        // active observer.
        if (hasActiveObservers()) {
            at.calnoren.utils.log.AppLogger.warn("Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, OneShotObserver(this, observer))
    }

    override fun postValue(value: T?) {
        valueSet.set(true)
        super.postValue(value)
    }

    @MainThread
    override fun setValue(value: T?) {
        valueSet.set(true)
        super.setValue(value)
    }
}
