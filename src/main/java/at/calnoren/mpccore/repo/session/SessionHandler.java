package at.calnoren.mpccore.repo.session;

import kotlinx.datetime.d;

/**
 * Contract for session state: query validity, end the session, or set when it expires.
 */
public interface SessionHandler {
    boolean isValid();
    void invalidate();
    void setExpiry(d expiry);
}
