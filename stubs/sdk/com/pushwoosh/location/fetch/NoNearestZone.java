// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): stored zones were used.
package com.pushwoosh.location.fetch;

public final class NoNearestZone implements NearestZoneSource {
    @Override
    public void reset() {
    }
}
