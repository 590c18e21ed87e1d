/*
 * Timber debug tree whose loggability check always returns false, so log discards every message
 * before the parent DebugTree can output it.
 */
package at.privatra.sdk.bluecodesdk.utils.timber

import timber.log.Timber

internal class TimberDebugTree : Timber.DebugTree() {
    public override fun isLoggable(tag: String?, priority: Int): Boolean {
        // Decide whether logging is enabled
        return false
    }

    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        if (!isLoggable(tag, priority)) {
            return
        }

        super.log(priority, tag, message, t)
    }
}
