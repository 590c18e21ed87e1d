package at.calnoren.mpccore.repo.session

import kotlinx.datetime.Instant

interface SessionHandler {
    fun setExpiry(expiry: Instant)
    /**
     * @return true when no instant is set or at least 60 seconds have passed since it. Otherwise returns false.
     */
    fun isExpired(): Boolean
    /**
     * After this, isExpired returns true until setExpiry is called again.
     */
    fun invalidate()
}
