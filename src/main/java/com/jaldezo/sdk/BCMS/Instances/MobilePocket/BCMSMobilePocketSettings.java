package com.jaldezo.sdk.BCMS.Instances.MobilePocket;

import com.jaldezo.sdk.BCMS.BCMSBeacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fixed, compile-time settings for this instance. Every value is a constant with a getter and no
 * setter, so a change here needs a rebuild.
 */
public class BCMSMobilePocketSettings {
    /**
     * Returns the sdk version description
     *
     * @return sdk version description
     */
    public static String getSDKVersionDescription() {
        return "JaldezoSDK [Mobile-Pocket] : 1.7.2";
    }






    private final static String _defaultUUID = "699ebc80e1f311e39a0f0cf3ee3bc012";
    /**
     * 10000 ms is 10 s between campaign-data downloads.
     */
    private final static int _campaignDataDownloadDelay             = 10000;     /// Time between Campaign-Data Downloads in ms
    private final static long _priolocThreadDelay                   = 1500;     /// Time between prioloc calls in ms

    private final static int _priolocDelay                          = 7;        /// Time between prioloc Beacon events in seconds
    /**
     * 900 s is 15 minutes of suppression after an enter or exit.
     */
    private final static int _postSuppression                       = 900;      /// Time of ignoring post-beacon-events after an exit or enter signal in seconds
    private final static int _exitMonitoringDelay                   = 30;       /// Time between the last exit event with out seeing any beacon of this group after this, the exit signal is triggered
    private final static boolean _priolocEnabled                    = true;
    private final static boolean _priolocEventsEnabled              = true;
    private final static boolean _analyticsEnabled                  = false;


    ///"beaconsmeter" is the factor which is related to the duration of beacon-visibility
    private final static double _factorPerSecond                      = 0.9f;       ///Factor by which the beaconsmeter is reduced each second

    ///--- Algorithm Settings
    private final static int _maxMeasurementTime          = 5;      ///Limit of the measurement time in seconds


    /**
     * Together with the max value this gives the accepted RSSI range of -82 to -1 dB. The min must
     * stay below the max.
     */
    private final static int _minRssiValue                          = -82;      /// min. RSSI-Value in db.
    private final static int _maxRssiValue                          = -1;       /// max. RSSI-Value in db.

    /**
     * 60 * 60 * 4 = 14400 s, which is 4 hours.
     */
    private static final int _RESTQueryDelay                        = 14400;    /// Time between REST queries in s | 60 * 60 * 4

    private final static boolean _loggingEnabled                    = true;     ///If true some (informational) logs will be logged.
    private final static boolean _eventLoggingEnabled               = true;     ///If true the logging of some important events (exit, enter, etc...) is enabled
    private final static boolean _mockingEnabled                    = false;

    private final static String RESTAPILink                         = "https://beacon-api.example/mobilepocket/";


    /// List of all allowed beacons. If empty --> all allowed
    private final static List<Integer> _allowedBeacons = new ArrayList<>();

    /**
     * Entries are minor values only, so minors 25 and 26 are blacklisted under every major.
     */
    private final static List<Integer> _beaconBlacklist = new ArrayList<>(
            Arrays.asList(
                    25,
                    26)
    );

    /// "major:minor" of a beacon mapped to the beacon that replaces it
    private static final ConcurrentHashMap<String, BCMSBeacon> _replacementBeacons;

    static {
        // Keys are "major:minor" in plain decimal with no padding, because getReplacementBeacon
        // builds its key the same way. "37:9" matches, "37:09" never would.
        _replacementBeacons = new ConcurrentHashMap<>();

        _replacementBeacons.put("173:17", new BCMSBeacon(170, 17));

        _replacementBeacons.put("173:23", new BCMSBeacon(144, 23));

        _replacementBeacons.put("173:10", new BCMSBeacon(144, 10));




        _replacementBeacons.put("999:1", new BCMSBeacon(104, 10));


        _replacementBeacons.put("999:2", new BCMSBeacon(160, 14));

        _replacementBeacons.put("37:15", new BCMSBeacon(86, 8));
        _replacementBeacons.put("37:9", new BCMSBeacon(86, 9));

        _replacementBeacons.put("139:15", new BCMSBeacon(92, 15));


        _replacementBeacons.put("255:1", new BCMSBeacon(146, 5));
        _replacementBeacons.put("255:2", new BCMSBeacon(139, 15));
        _replacementBeacons.put("255:3", new BCMSBeacon(139, 10));
        _replacementBeacons.put("255:4", new BCMSBeacon(366, 3));



        // Lookups are a single step. "139:15" yields 92:15 and is not carried on to 36:26.
        _replacementBeacons.put("92:15", new BCMSBeacon(36, 26));


        _replacementBeacons.put("888:1", new BCMSBeacon(129, 24));
    }

    /**
     * Returns the time between Campaign-Data Downloads in ms (1/1000 seconds)
     *
     * @return time between campaign-data downloads in ms (1/1000 seconds)
     */
    public static int getCampaignDataDownloadDelay() {
        return _campaignDataDownloadDelay;
    }

    /**
     * Returns the time between the prioloc calls in ms (1/1000 seconds)
     *
     * @return time between the prioloc calls in ms (1/1000 seconds)
     */
    public static long getPriolocThreadDelay() {
        return _priolocThreadDelay;
    }

    /**
     * Returns the time between two Prioloc calls in seconds
     *
     * @return time between two Prioloc calls in seconds
     */
    public static int getPriolocDelay() {
        return _priolocDelay;
    }

    /**
     * Returns the post suppression time in seconds
     *
     * @return post suppression time in seconds
     */
    public static int getPostSuppression() {
        return _postSuppression;
    }

    /**
     * Returns the exit-monitoring delay in seconds (time between last exit and no message from this group anymore)
     *
     * @return exit-monitoring delay in seconds (time between last exit and no message from this group anymore)
     */
    public static int getExitMonitoringDelay() {
        return _exitMonitoringDelay;
    }

    /**
     * Returns if the Prioloc is enabled
     *
     * @return true if the Prioloc is enabled
     */
    public static boolean isPriolocEnabled() {
        return _priolocEnabled;
    }

    /**
     * Returns if the Prioloc-Events are enabled
     *
     * @return true if the Prioloc-Events are enabled
     */
    public static boolean isPriolocEventsEnabled() {
        return _priolocEventsEnabled;
    }

    /**
     * Returns if the analytics is enabled
     *
     * @return true if the analytics is enabled
     */
    public static boolean isAnalyticsEnabled() {
        return _analyticsEnabled;
    }

    /**
     * Returns the factor to reduce the beaconMeter each second
     *
     * @return factor to reduce the beaconMeter each second
     */
    public static double getFactorPerSecond() {
        return _factorPerSecond;
    }

    /**
     * Limit of the measurement time in seconds
     *
     * @return limit of the measurement time in seconds
     */
    public static int getMaxMeasurementTime() {
        return _maxMeasurementTime;
    }

    /**
     * Returns min RSSI value in db
     *
     * @return min rssi value in db
     */
    public static int getMinRssiValue() {
        return _minRssiValue;
    }

    /**
     * Returns max RSSI value in db
     *
     * @return max rssi value in db
     */
    public static int getMaxRssiValue() {
        return _maxRssiValue;
    }

    /**
     * Returns Rest-Query delay in seconds
     *
     * @return rest-query delay in seconds
     */
    public static synchronized int getRESTQueryDelay() {
        return _RESTQueryDelay;
    }

    /**
     * Returns true if logging is enabled
     *
     * @return true if logging is enabled
     */
    public static boolean isLoggingEnabled() {
        return _loggingEnabled;
    }

    /**
     * Returns true if event logging is enabled
     *
     * @return true if event logging is enabled
     */
    public static boolean isEventLoggingEnabled() {
        return _eventLoggingEnabled;
    }

    /**
     * Returns true if mocking is enabled
     *
     * @return true if mocking is enabled
     */
    public static boolean isMockingEnabled() {
        return _mockingEnabled;
    }

    /**
     * Returns if the beacon with this minor id is allowed to scan
     *
     * @param beaconMinor the beacons minor id
     * @return true if the beacon is allowed
     */
    public static boolean isBeaconAllowed(int beaconMinor) {
        // Only the minor is checked, so the major plays no part. An empty list allows every
        // beacon.
        if (_allowedBeacons.size() > 0) {
            return _allowedBeacons.contains(beaconMinor);
        } else
            return true;
    }

    /**
     * Returns the default UUID
     *
     * @return the default UUID
     */
    public static String getDefaultUUID() {
        return _defaultUUID;
    }

    /**
     * Returns the REST-API Link
     *
     * @return the REST-API Link
     */
    public static String getRESTAPILink() {
        return RESTAPILink;
    }

    /**
     * Returns true if the beacon with this minor value is blacklisted
     *
     * @param beaconMinor the minor id of the beacon
     * @return true if the beacon is blacklisted
     */
    public static boolean isBeaconBlacklisted(int beaconMinor) {
        // Only the minor is checked. An empty list blacklists nothing. This check is independent
        // of isBeaconAllowed, so a minor can be allowed and blacklisted at the same time.
        if (_beaconBlacklist.size() > 0) {
            return _beaconBlacklist.contains(beaconMinor);
        } else
            return false;
    }

    /**
     * Returns a replacement beacon which should be used instead of a defect or blacklisted beacon.
     * If there is no replacement beacon defined, null is returned.
     *
     * @return replacement ibeacon or null if there is no defined
     */
    public static BCMSBeacon getReplacementBeacon(int beaconMajor, int beaconMinor) {
        // Returns null when the pair has no entry. 173:17 gives the beacon 170:17.
        return _replacementBeacons.get(beaconMajor + ":" + beaconMinor);
    }












    /// Analytics

    private final static String _analyticsDeviceURL =
            "https://beacon-api.example/server/analytics_device/data/%s/%s/%s/%s/%s/%s";

    /**
     * Format string with three %s slots followed by two %d slots. When it is filled with
     * String.format, the %d slots need integer arguments.
     */
    private final static String _analyticsNearestBeaconURL =
            "https://beacon-api.example/server/analytics_nearest_beacon/data/%s/%s/%s/%d/%d";

    private final static String _analyticsNearestBeaconCandidateURL =
            "https://beacon-api.example/server/analytics_nearest_beacon_candidate/data/%s/%s/%s/%d/%d";

    /**
     * This URL has no placeholders and ends with a slash.
     */
    private final static String _analyticsCampaignTriggeredURL =
            "https://beacon-api.example/server/analytics_triggered_campaign/data/";


    public static String getAnalyticsDeviceURL() {
        return _analyticsDeviceURL;
    }

    public static String getAnalyticsNearestBeaconURL() {
        return _analyticsNearestBeaconURL;
    }

    public static String getAnalyticsNearestBeaconCandidateURL() {
        return _analyticsNearestBeaconCandidateURL;
    }

    public static String getAnalyticsCampaignTriggeredURL() {
        return _analyticsCampaignTriggeredURL;
    }
}
