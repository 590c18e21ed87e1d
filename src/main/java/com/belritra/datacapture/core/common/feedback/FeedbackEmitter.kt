package com.belritra.datacapture.core.common.feedback

import android.os.Handler
import android.os.HandlerThread

/**
 * Only this module can construct it; the companion members may return null.
 */
class FeedbackEmitter internal constructor() {

    companion object {

        // Both are looked up from the shared feedback handler holder on every access.
        val handler: Handler?
            get() = FeedbackHandlers.handler()

        val handlerThread: HandlerThread?
            get() = FeedbackHandlers.handlerThread()
    }
}
