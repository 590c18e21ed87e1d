// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): the zones last fetched.
package com.pushwoosh.location.storage;

import java.util.List;

public final class LocationStorage {
    private volatile List zones;

    public List getLocations() {
        return zones;
    }

    public void saveLocations(List zones) {
        this.zones = zones;
    }
}
