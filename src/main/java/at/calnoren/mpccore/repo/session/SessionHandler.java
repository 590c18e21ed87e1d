package at.calnoren.mpccore.repo.session;

import kotlinx.datetime.d;

/**
 * Contract for session state: ask whether it has expired, end the session, or set when it expires.
 */
public interface SessionHandler {
    boolean isExpired();
    void invalidate();
    void setExpiry(d expiry);
}
