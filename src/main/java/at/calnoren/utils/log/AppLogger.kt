package at.calnoren.utils.log

import co.touchlab.kermit.Logger

/**
 * The app's log. The flags say which kinds of messages are written; errors always are.
 */
object AppLogger {
    var DEBUG = false
    var DEV = false
    var TEST_UNIT = false
    var TEST_UI = false
    var TEST_INTEGRATION = false

    fun info(tag: String, message: String) {
        if (DEBUG) Logger.i(tag, null) { message }
    }

    fun error(e: Throwable) {
        Logger.e(e) { e.message ?: e.toString() }
    }

    fun exception(e: Throwable) = error(e)
}
