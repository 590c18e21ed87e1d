/*
 * Holds one eagerly created instance with two concurrent maps: scan events keyed by "major:minor"
 * strings and delayed beacon events keyed by an Integer id, alongside static helpers that build
 * scan events and narrow a resolve response to one beacon and trigger. registerScanEvent,
 * scanEventExists and getScanEventForBeacon find each other's entries only because they all build
 * the same key form. Every method catches RuntimeException, logs it through BCMSUtils.log and
 * falls back to null, false, nothing stored or a partly filled response instead of throwing.
 */
package com.jaldezo.sdk.BCMS.PlatformSpecific;

import com.jaldezo.sdk.BCMS.BCMSBeacon;
import com.jaldezo.sdk.BCMS.BCMSManager;
import com.jaldezo.sdk.BCMS.BCMSSDK;
import com.jaldezo.sdk.BCMS.BCMSUtils;
import com.jaldezo.sdk.BCMS.server.BCMSResolveAction;
import com.jaldezo.sdk.BCMS.server.BCMSResolveResponse;
import com.jaldezo.sdk.model.BeaconId;
import com.jaldezo.sdk.resolver.BeaconEvent;
import com.jaldezo.sdk.scanner.ScanEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

public class BCMSPlatformSpecific {
    public final static boolean kGetSettingsEnabled = false;
    public final static boolean kUpdateBeaconLayoutEnabled = false;
    public final static boolean kPublishHistoryEnabled = false;
    public final static boolean kEnableSavingOfScannerSettings = false;
    public final static boolean kEnablesScheduleAtFixedRate = false;




    public final static long kScanTime = 20000;
    public final static long kWaitTime = 5000;


    /**
     * Once this many entries are stored, the next registration clears the whole map rather than
     * dropping single old entries.
     */
    private static final int kMaxScanEventCount = 300;



    private static final BCMSPlatformSpecific INSTANCE = new BCMSPlatformSpecific();

    private final ConcurrentHashMap<String, ScanEvent> _scanEvents;
    private final ConcurrentHashMap<Integer, BeaconEvent> _delayedEvents;

    /**
     * INSTANCE is still null while the static initializer runs this constructor, so the first
     * construction passes; any later one finds it set and throws.
     */
    private BCMSPlatformSpecific() {
        // Guards against a second instantiation.
        if (INSTANCE != null) {
            throw new IllegalStateException("Already instantiated");
        }

        //SCANEVENTS
        _scanEvents = new ConcurrentHashMap<>();

        //DelayedEvents
        _delayedEvents = new ConcurrentHashMap<>();
    }

    /**
     * INSTANCE is built at class load, so every caller receives the same object and shares both
     * maps.
     */
    public static synchronized BCMSPlatformSpecific sharedManager() {
        return INSTANCE;
    }


    /**
     * An action is kept only if its beacon list contains the full UUID for this major/minor and
     * its trigger matches triggerType. For example, with three actions of which one lists this
     * beacon for the same trigger, the result holds just that one. The result's
     * accountProximityUUIDs come from the SDK default UUID, not from data.
     */
    public static BCMSResolveResponse filterEventByParams(final BCMSResolveResponse data, final Integer beaconMajor, final Integer beaconMinor, final BCMSManager.STTriggerType triggerType){
        List<BCMSResolveAction> newActions = new ArrayList<>();
        List<BCMSResolveAction> newInstantActions = new ArrayList<>();

        try {
            ///< go through all actions
            for (BCMSResolveAction a : data.getActions()) {
                ///< create a temp beacon with current major/minor
                BCMSBeacon tempBeacon = new BCMSBeacon();
                // Only the method arguments feed the key, so every action is matched against the
                // same beacon.
                tempBeacon._major = beaconMajor;
                tempBeacon._minor = beaconMinor;


                ///< add action if beacon-major/minor is contained in this action and if trigger is ok
                if (a.containsBeaconUUID((tempBeacon.getFullUUID()))) {
                    // The trigger is checked only after the beacon matches; both must hold.
                    if(a.checkTrigger(triggerType))
                        newActions.add(a);
                }
            }
            ///< go through all instant actions
            for (BCMSResolveAction a : data.getInstantActions()) {
                ///< create a temp beacon with current major/minor
                BCMSBeacon tempBeacon = new BCMSBeacon();
                tempBeacon._major = beaconMajor;
                tempBeacon._minor = beaconMinor;


                ///< add instant action if beacon-major/minor is contained in this action and if trigger is ok
                if (a.containsBeaconUUID((tempBeacon.getFullUUID()))) {
                    if(a.checkTrigger(triggerType))
                        newInstantActions.add(a);
                }
            }

        } catch (RuntimeException e){
            // The response below is still built, so a failure mid-loop returns what matched so
            // far, and a null data yields empty action lists.
            BCMSUtils.log("Exception in filterEventByParams: " + e);
        }

        ///< return a new resolve response object with new arrays (filtered)
        return new BCMSResolveResponse.Builder().withAccountProximityUUIDs(Arrays.asList(BCMSSDK.sharedManager().getDefaultUUID()))
                .withActions(newActions)
                .withInstantActions(newInstantActions)
                .build();
    }




    /**
     * Returns null when nothing is stored for the beacon, and also when major or minor is null,
     * since toString then throws and the exception is caught.
     */
    public ScanEvent getScanEventForBeacon(Integer major, Integer minor) {
        ScanEvent res = null;
        try {
            // Same key form as registerScanEvent: major 173 and minor 17 give "173:17".
            String key = major.toString() + ":" + minor.toString();
            res = _scanEvents.get(key);

            return res;
        } catch(RuntimeException e) {
            BCMSUtils.log("Exception in getScanEventForBeacon: " + e);
        }

        return res;
    }

    public synchronized void registerScanEvent(ScanEvent event) {
        try {
            if (event != null) {
                // With 300 entries stored, the next call, even for a beacon already present,
                // empties the map and leaves only the new entry.
                if (_scanEvents.size() >= kMaxScanEventCount) {
                    //Avoid memory congestion of scan event map
                    BCMSUtils.log("SCAN EVENT LIMIT REACHED (" + kMaxScanEventCount + "), RESET");
                    _scanEvents.clear();
                }

                String key = Integer.toString(event.getBeaconId().getMajorId()) + ":" + Integer.toString(event.getBeaconId().getMinorId());
                // A later event for the same beacon overwrites the earlier one, so only the latest
                // per beacon is kept.
                _scanEvents.put(key, event);
            } else {
                BCMSUtils.log("SCAN EVENT REGISTER FAILED - NULL");
            }
        } catch(RuntimeException e) {
            BCMSUtils.log("Exception in registerScanEvent: " + e);
        }
    }

    /**
     * Returns true if the scan event exists.
     * (false if not)
     *
     * @param major the major id of the beacon
     * @param minor the minor id of the beacon
     * @return true if the scan event exists. (false if not)
     */
    public synchronized boolean scanEventExists(Integer major, Integer minor) {
        boolean res = false;
        try {
            // A null major or minor throws here and the method returns false.
            String key = major.toString() + ":" + minor.toString();
            res = _scanEvents.containsKey(key);

            return res;
        } catch(RuntimeException e) {
            BCMSUtils.log("Exception in scanEventExists: " + e);
        }

        return res;
    }

    public static ScanEvent generateScanEvent(String beaconUUID, Integer major, Integer minor, BCMSManager.STTriggerType triggerType) {
        ScanEvent scanEvent = null;
        try {
            UUID uuid = UUID.fromString("699ebc80-e1f3-11e3-9a0f-0cf3ee3bc012");
            BeaconId beaconId = new BeaconId(uuid, major, minor);
            // The entry flag is true only for kSTTriggerEnter; every other trigger type gives
            // false. The event time is the current time in milliseconds.
            scanEvent = new ScanEvent.Builder().withEntry(triggerType == BCMSManager.STTriggerType.kSTTriggerEnter).withBeaconId(beaconId).withEventTime(DateTime.now().getMillis()).build();
        } catch(RuntimeException e) {
            BCMSUtils.log("Exception in generateScanEvent: " + e);
        }

        return scanEvent;
    }

    public void registerDelayedEvent(Integer beaconId, BeaconEvent event) {
        try {
            // A second event for the same id replaces the first; a null id or event makes
            // ConcurrentHashMap throw, which is logged and nothing is stored.
            _delayedEvents.put(beaconId, event);
        } catch(RuntimeException e) {
            BCMSUtils.log("Exception in registerDelayedEvent: " + e);
        }
    }

    public BeaconEvent popDelayedEvent(Integer beaconId) {
        BeaconEvent res = null;
        try {
            // Reads then removes, so a stored event is returned once and later calls get null; a
            // null beaconId throws and also yields null.
            res = _delayedEvents.get(beaconId);
            _delayedEvents.remove(beaconId);
        } catch(RuntimeException e) {
            BCMSUtils.log("Exception in popDelayedEvent: " + e);
        }

        return res;
    }
}
