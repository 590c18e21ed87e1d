/*
 * Hands values from any thread to handle() on the main thread: post wraps each value in a PostTask
 * queued on a main-looper Handler, and its run calls handle.
 */
package at.calnoren.utils

import android.os.Handler
import android.os.Looper

open class MainThreadPoster<T> {
    val handle = Handler(Looper.getMainLooper())

    // Delivers the value to handle(value) on the main thread.
    fun post(value: T) {
        handle.post(PostTask(this, value))
    }

    /**
     * Subclasses must override this; the base throws NullPointerException for every posted value.
     */
    open fun handle(value: T) {
        throw NullPointerException()
    }

    private class PostTask<T>(private val poster: MainThreadPoster<T>, private val value: T) : Runnable {
        override fun run() {
            poster.handle(value)
        }
    }
}
