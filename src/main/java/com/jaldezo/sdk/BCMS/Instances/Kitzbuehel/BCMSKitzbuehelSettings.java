package com.jaldezo.sdk.BCMS.Instances.Kitzbuehel;

import com.jaldezo.sdk.BCMS.BCMSBeacon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fixed configuration for this instance. Every value is a compile-time constant read through
 * static getters, so changing behavior means editing these constants.
 */
public class BCMSKitzbuehelSettings {
    private static final boolean _priolocEnabled = true;
    private static final boolean _priolocEventsEnabled = true;
    private static final boolean _analyticsEnabled = false;
    private static final boolean _loggingEnabled = true;
    private static final boolean _eventLoggingEnabled = true;
    private static final boolean _mockingEnabled = false;
    private static final String _defaultUUID = "699ebc80e1f311e39a0f0cf3ee3bc012";

    public static String getSDKVersionDescription() {
        return "DemoSDK [Resort] : 1.7.2";
    }

    /**
     * Only the minor is checked, so the same minor under any major matches. An empty allow list
     * admits every beacon; once it holds entries, only those minors pass.
     */
    public static boolean isBeaconAllowed(int minor) {
        if (_allowedBeacons.size() > 0) {
            // if list of allowed beacons is not empty -> only allow those beacons
            return _allowedBeacons.contains(minor);
        }
        return true;
    }

    /**
     * An empty blacklist blocks nothing. Only the minor is compared, boxed to Integer, so contains
     * matches by value.
     */
    public static boolean isBeaconBlacklisted(int minor) {
        if (_beaconBlacklist.size() > 0) {
            // if list of blocked beacons is not empty -> do not allow these beacons
            return _beaconBlacklist.contains(minor);
        }
        return false;
    }

    /**
     * Method for exchanging beacons with other beacons.
     */
    public static BCMSBeacon getReplacementBeacon(int major, int minor) {
        BCMSBeacon lookupKey = new BCMSBeacon(major, minor);
        BCMSBeacon targetBeacon = _replacementBeacons.get(lookupKey);
        return targetBeacon;
    }

    public static int getCampaignDataDownloadDelay() {
        return _campaignDataDownloadDelay;
    }

    /**
     * Widens the int constant 1500 to long.
     */
    public static long getPriolocThreadDelay() {
        return _priolocThreadDelay;
    }

    // Priolock -> the time interval that is needed to change the beacon with the shorted distance to the device

    public static int getPriolocDelay() {
        return _priolocDelay;
    }

    // Postsupression -> time interval that is waited after a campaign has been displayed -> in this time
    // span no new campaigns will be announced by other beacons

    public static int getPostSuppression() {
        return _postSuppression;
    }

    // Exit monitoringDelay -> interval for exit monitoring

    public static int getExitMonitoringDelay() {
        return _exitMonitoringDelay;
    }

    // Switch on distance measuring by beacons

    public static boolean isPriolocEnabled() {
        return _priolocEnabled;
    }

    public static boolean isPriolocEventsEnabled() {
        return _priolocEventsEnabled;
    }

    // Switch on and off analytics (logging events to server)

    public static boolean isAnalyticsEnabled() {
        return _analyticsEnabled;
    }

    // Local distance calculation factor

    public static double getFactorPerSecond() {
        return _factorPerSecond;
    }

    public static int getMaxMeasurementTime() {
        return _maxMeasurementTime;
    }

    // Boundaries for RSSI values that are allowed

    public static int getMinRssiValue() {
        return _minRssiValue;
    }

    public static int getMaxRssiValue() {
        return _maxRssiValue;
    }

    // Query delay for server

    public static synchronized int getRESTQueryDelay() {
        return _RESTQueryDelay;
    }

    public static boolean isMockingEnabled() {
        return _mockingEnabled;
    }

    public static boolean isLoggingEnabled() {
        return _loggingEnabled;
    }

    public static boolean isEventLoggingEnabled() {
        return _eventLoggingEnabled;
    }

    public static String getDefaultUUID() {
        return _defaultUUID;
    }

    public static String getRESTAPILink() { return RESTAPILink; }

    // Analytics related settings

    /**
     * Method returning the analytics URL for device registration.
     * @return The analytics URL for device registration
     */
    public static String getAnalyticsDeviceURL() {
        return _analyticsDeviceURL;
    }

    /**
     * Method returning the analytics URL for logging the nearest beacon found.
     * @return The analytics URL for logging the nearest beacon found
     */
    public static String getAnalyticsNearestBeaconURL() {
        return _analyticsNearestBeaconURL;
    }

    /**
     * Method returning the analytics URL for logging the nearest beacon candidate found.
     * @return The analytics URL for logging the nearest beacon candidate found
     */
    public static String getAnalyticsNearestBeaconCandidateURL() {
        return _analyticsNearestBeaconCandidateURL;
    }

    /**
     * Method returning the analytics URL for logging a triggered campaign.
     * @return The analytics URL for logging a triggered campaign
     */
    public static String getAnalyticsCampaignTriggeredURL() {
        return _analyticsCampaignTriggeredURL;
    }


    //
    //
    // Private part of the file
    //
    //

    // postSuppression: after a campaign is shown, no further ones are displayed for this time
    // defined by this constant

    // minRssiValue/maxRssiValue: boundaries for rssi values which are accepted

    // exitMonitoringDelay -> after being away from beacon for a certain amount of time, the monitoring
    // of it is stopped (used for consideration of exit campaigns)

    // campaignDataDownloadDelay -> after this time interval the campaign data is checked for campaigns again

    private static final int _campaignDataDownloadDelay = 10000; // delay for campaign data download

    private static final int _priolocThreadDelay = 1500; // time interval in which priolock threads are started
    private static final int _priolocDelay = 7; // priolocation delay
    private static final int _postSuppression = 900; // this is the "silence period" between campaigns
    private static final int _exitMonitoringDelay = 30; // after this time interval a beacon that is not monitored deemed as "gone"
    /**
     * The float literal widens to about 0.89999998, not exactly 0.9.
     */
    private static final double _factorPerSecond = 0.9f; // A factor used for smoothing the calculated distances
    private static final int _maxMeasurementTime = 5; // The maximum time interval for measurements that are used for distance calculation
    private static final int _minRssiValue = -100;
    private static final int _maxRssiValue = -1;
    /**
     * Evaluates to 1800.
     */
    private static final int _RESTQueryDelay = 30*60;

    /**
     * Both lists start empty, which makes isBeaconAllowed true and isBeaconBlacklisted false for
     * every minor until entries are added.
     */
    private static final List<Integer> _allowedBeacons = new ArrayList<>();
    private static final List<Integer> _beaconBlacklist = new ArrayList<>();
    private static final ConcurrentHashMap<String, BCMSBeacon> _replacementBeacons = new ConcurrentHashMap<>();

    // Server to download campaign data
    private final static String RESTAPILink = "https://services.example/instance/";

    // Analytics
    private final static String _analyticsDeviceURL = "https://services.example/server/analytics_device/data/%s/%s/%s/%s/%s/%s";
    /**
     * The last two placeholders are %d, so String.format needs integer arguments there. A String
     * or Double throws IllegalFormatConversionException.
     */
    private final static String _analyticsNearestBeaconURL = "https://services.example/server/analytics_nearest_beacon/data/%s/%s/%s/%d/%d";
    private final static String _analyticsNearestBeaconCandidateURL = "https://services.example/server/analytics_nearest_beacon_candidate/data/%s/%s/%s/%d/%d";
    private final static String _analyticsCampaignTriggeredURL = "https://services.example/server/analytics_triggered_campaign/data/";
}
