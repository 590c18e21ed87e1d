/*
 * Holds one in-memory instant that setExpiry replaces and invalidate clears, and isExpired
 * compares it with the current clock.
 */
package at.calnoren.mpccore.repo.session

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.until

class SessionExpiry : SessionHandler {
    private var lastRefreshed: Instant? = null

    override fun setExpiry(expiry: Instant) {
        lastRefreshed = expiry
    }

    override fun isExpired(): Boolean {
        // A null value means the instant was never set or was invalidated.
        return lastRefreshed?.let { last ->
            val now = Clock.System.now()
            // Counts whole elapsed seconds: 59 stays valid, 60 expires.
            last.until(now, DateTimeUnit.SECOND, TimeZone.currentSystemDefault()) >= 60
        } ?: true
    }

    override fun invalidate() {
        lastRefreshed = null
    }
}
