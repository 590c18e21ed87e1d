// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): where the nearest zone came
// from.
package com.pushwoosh.location.fetch;

public interface NearestZoneSource {
    void reset();
}
