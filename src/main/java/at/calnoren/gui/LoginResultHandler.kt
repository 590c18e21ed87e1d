package at.calnoren.gui

import kotlinx.coroutines.sync.Mutex

/**
 * Unlocking a mutex that is not locked throws IllegalStateException.
 */
class LoginResultHandler(val mutex: Mutex) : (Throwable) -> Unit {
    /**
     * Unlocks the mutex; the passed throwable is ignored.
     */
    override fun invoke(throwable: Throwable) {
        mutex.unlock()
    }

}
