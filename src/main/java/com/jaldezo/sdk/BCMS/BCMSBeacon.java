/*
 * Holds one beacon's identity (UUID, major, minor) and its RSSI samples, while filling from map
 * data, the allow check and validation are delegated to BCMSSDK.
 */
package com.jaldezo.sdk.BCMS;

import com.google.gson.internal.LinkedTreeMap;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

public class BCMSBeacon {

    static final String kBeaconType = "Beacon";
    // defaults
    public String _title = "";
    /**
     * Each new beacon starts with the SDK's default UUID, read when the object is constructed.
     */
    public String _UUID = BCMSSDK.sharedManager().getDefaultUUID();
    public String _MAC = "";
    public Integer _major = 0;
    public Integer _minor = 0;
    public Integer _rssiMin;

    // internal
    public final CopyOnWriteArrayList<Measurement> _rssiMeasurements = new CopyOnWriteArrayList<>();
    public volatile double _sort = 0;

    public BCMSBeacon() {

        _rssiMin = BCMSPrioloc.kDefaultRSSIFar;
    }

    /**
     * Unlike the no-argument constructor, this leaves _rssiMin null.
     */
    public BCMSBeacon(int major, int minor) {

        _major = major;
        _minor = minor;
    }

    /**
     * Lowercases the UUID, appends major and minor padded to five digits and drops dashes; e.g.
     * UUID "AB-CD" with major 12 and minor 7 gives "abcd0001200007".
     */
    public String getFullUUID() {

        String result = "";
        String majorAsString = String.format("%05d", _major);
        String minorAsString = String.format("%05d", _minor);
        result = _UUID.toLowerCase() + majorAsString + minorAsString;
        result = result.replace("-", "");

        return result;
    }

    public void fillData(LinkedTreeMap beaconData) {

        BCMSSDK.sharedManager().fillBeaconData(this, beaconData);
    }

    public boolean isAllowed() {

        return BCMSSDK.sharedManager().isBeaconAllowed(_minor);
    }

    public boolean validateData() {

        return BCMSSDK.sharedManager().validateBeacon(this);
    }

    static class Measurement {

        /**
         * A sample starts at 1970-01-01 01:00 in the default time zone, with an RSSI of 0.
         */
        DateTime _d = new DateTime(1970, 1, 1, 1, 0);
        final AtomicInteger _rssi = new AtomicInteger(0);
    }
}
