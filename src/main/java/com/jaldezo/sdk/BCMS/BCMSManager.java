/*
 * Keeps one shared set of beacon and campaign data and decides which campaigns a detected beacon
 * should fire. start begins a self-rescheduling Handler loop that asks the registered transport
 * for data whenever the REST query delay has passed, or on every pass while no source data exists.
 * extractBeaconsAndCampaigns rebuilds the beacon and campaign lists from a response, and
 * translateCampaignData then swaps campaign beacon titles for UUIDs and builds the translated
 * data. checkForCampaign filters that translated data by beacon major, minor and trigger, then
 * passes the results to the registered handler, so registerCampaignCallbackAndHandler must run
 * before downloads or checks do anything.
 */
package com.jaldezo.sdk.BCMS;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldezo.sdk.BCMS.PlatformSpecific.BCMSPlatformSpecific;
import com.jaldezo.sdk.BCMS.server.BCMSResolveResponse;
import com.jaldezo.sdk.BCMS.transport.BCMSApiTransport;
import com.jaldezo.sdk.internal.interfaces.BeaconResponseHandler;
import com.jaldezo.sdk.scanner.ScanEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

public class BCMSManager {

    /**
     * Only a campaign whose _active equals this value is kept; any other value logs it as disabled
     * and drops it.
     */
    private static final String kCampaignTrue = "1";
    private static final String kItemType = "2"; // type of object in node
    /**
     * Created during class initialisation, while INSTANCE is still null, so the constructor's
     * guard passes here and throws on any later construction.
     */
    private static final BCMSManager INSTANCE = new BCMSManager();
    public enum STTriggerType {
        kSTTriggerEnter,
        kSTTriggerExit,
        kSTTriggerEnterExit
    }
    private final AtomicBoolean _started = new AtomicBoolean(false);
    /**
     * Each download loop captures this value when posted; stop increments it so a runnable that is
     * already pending sees a mismatch and ends.
     */
    private final AtomicInteger _loopGeneration = new AtomicInteger(0);
    private BCMSPrioloc _prioloc;
    /**
     * Copy-on-write lists give loops such as linkBeaconsToCampaigns a fixed snapshot even if
     * extractBeaconsAndCampaigns clears them at the same time.
     */
    private volatile CopyOnWriteArrayList<BCMSBeacon> _beacons;
    private volatile CopyOnWriteArrayList<BCMSCampaign> _campaigns;
    private volatile ConcurrentHashMap<String, BCMSBeacon> _beaconHash;
    private volatile DateTime _lastUpdate;
    /**
     * _translatedData is what checkForCampaign filters; _sourceData is the raw response, and a
     * non-null value is what isCampaignDataAvailable reports as data being present.
     */
    private volatile BCMSResolveResponse _translatedData;
    private volatile BCMSResolveResponse _sourceData;
    /**
     * Filled at most once each by registerCampaignCallbackAndHandler; checkForCampaign does
     * nothing while either is null.
     */
    private volatile BeaconResponseHandler _campaignHandler;
    private volatile BCMSApiTransport _campaignCallback;
    private ContentResolver _contentResolver;
    private SharedPreferences _sharedPreferencesRead;
    private SharedPreferences.Editor _sharedPreferencesWrite;

    private BCMSManager() {
        if(INSTANCE != null) {
            throw new IllegalStateException("Already instantiated");
        }

        this._prioloc = BCMSPrioloc.sharedManager();
        _started.set(false);
        _beacons = new CopyOnWriteArrayList<>();
        _campaigns = new CopyOnWriteArrayList<>();
        _beaconHash = new ConcurrentHashMap<>();
        // A 1970 start time makes the first canQueryData call see a very large elapsed time and
        // return true.
        _lastUpdate = new DateTime(1970, 1, 1, 1, 0);
    }

    public synchronized static BCMSManager sharedManager() {
        return INSTANCE;
    }

    public void start() {
        // Only the first call after construction or stop starts a loop; further calls while
        // running do nothing.
        if (!_started.get()) {
            _started.set(true);

            BCMSUtils.log(BCMSSDK.sharedManager().getSDKVersionDescription());
            downloadCampaignData(); // starts the periodic download loop
        }
    }

    /**
     * Any RuntimeException from checking or starting prioloc is logged instead of reaching the
     * caller.
     */
    public static void startPrioloc() {
        try {
            if (BCMSSDK.sharedManager().isPriolocEnabled()) {
                BCMSPrioloc.sharedManager().start();
            }
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in startPrioloc: " + e);
        }
    }

    /**
     * The posted download loop ends at its next pass after this, and a later start begins a
     * new one.
     */
    public void stop() {
        _started.set(false);
        // Without this increment, a quick stop then start would leave the old pending runnable
        // alive beside the new loop, and two loops would run.
        _loopGeneration.incrementAndGet();
        if (BCMSSDK.sharedManager().isPriolocEnabled()) {
            _prioloc.stop();
        }
    }

    public void registerAppInstanceVariables(ContentResolver contentResolver, SharedPreferences sharedPreferencesRead, SharedPreferences.Editor sharedPreferencesWrite) {
        _contentResolver = contentResolver;
        _sharedPreferencesRead = sharedPreferencesRead;
        _sharedPreferencesWrite = sharedPreferencesWrite;
    }

    public ContentResolver getContentResolver() {
        return _contentResolver;
    }

    public SharedPreferences getSharedPreferencesRead() {
        return _sharedPreferencesRead;
    }

    public SharedPreferences.Editor getSharedPreferencesWrite() {
        return _sharedPreferencesWrite;
    }

    /**
     * Each pass sends device analytics, then posts one runnable after the configured download
     * delay, and that runnable calls this method again. new Handler() binds to the calling
     * thread's Looper, so start must run on a thread that has one.
     */
    private void downloadCampaignData() {
        BCMSAnalytics.sharedManager().sendAnalyticsDevice();

        final Handler handler = new Handler();
        final int generation = _loopGeneration.get();

        // reschedules itself after every run
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != _loopGeneration.get()) {
                    return; // this loop was ended by stop
                }
                try {
                    // canQueryData is evaluated first and, when true, also resets the last-update
                    // time. When it returns false, a query still runs while no source data exists,
                    // so before the first response every pass queries. If no transport is
                    // registered yet, the call throws a NullPointerException, which is caught
                    // below.
                    if ((_started.get() && canQueryData()) || (_started.get() && !isCampaignDataAvailable())) {
                        BCMSUtils.log("Start downloading campaign data");
                        _campaignCallback.getBeacon(null, null, null);
                    }
                } catch (RuntimeException e) {
                    BCMSUtils.log("Exception in downloadCampaignData: " + e);
                }

                // Rescheduling sits outside the try, so an exception in one pass does not end the
                // loop.
                downloadCampaignData();
            }
        }, BCMSSDK.sharedManager().getCampaignDataDownloadDelay());
    }

    private void addBeacon(LinkedTreeMap node) {
        if (node != null) {
            try {
                BCMSBeacon beacon = new BCMSBeacon();
                beacon.fillData(node);
                // A beacon is kept only when it both validates and is allowed; exceptions from
                // fillData are logged and the beacon is skipped.
                if (beacon.validateData() && beacon.isAllowed()) {
                    _beacons.add(beacon);
                    logOutput("Beacon validated: " + beacon._title);
                } else {
                    logOutput("Beacon validation FAILED: " + beacon._title);
                }
            } catch (RuntimeException e) {
                BCMSUtils.log("Exception in addBeacon: " + e);
            }
        }
    }

    private void addCampaign(LinkedTreeMap node) {
        if (node != null) {
            try {
                BCMSCampaign campaign = new BCMSCampaign();
                campaign.fillData(node);
                // A null _active throws inside the try and is logged like any other parse failure.
                if (campaign._active.equals(kCampaignTrue) && campaign.validateData()) {
                    _campaigns.add(campaign);
                    logOutput("Campaign validated: " + campaign._title);
                } else if (campaign._active.equals(kCampaignTrue)) {
                    logOutput("Campaign validation FAILED: " + campaign._title);
                } else {
                    logOutput("Campaign DISABLED: " + campaign._title);
                }
            } catch (RuntimeException e) {
                BCMSUtils.log("Exception in addCampaign: " + e);
            }
        }
    }

    public void extractBeaconsAndCampaigns(BCMSResolveResponse jsonResponse) {
        try {
            // Both lists are cleared first, so a response with no nodes leaves them empty, and an
            // exception partway through leaves them only partly filled.
            this._beacons.clear();
            this._campaigns.clear();

            List<Object> nodes = jsonResponse.getNodes();

            if (nodes != null) {
                // Gson holds untyped JSON objects as LinkedTreeMap; an element of another type
                // throws ClassCastException, which the outer catch logs, and the remaining nodes
                // are skipped.
                for (LinkedTreeMap obj : (List<LinkedTreeMap>) (List) nodes) {
                    LinkedTreeMap node = (LinkedTreeMap) obj.get("node");

                    if (node != null) {
                        // A node with no type string throws here, and that ends processing of
                        // every later node.
                        String itemType = (String) node.get(kItemType);

                        if (itemType.equals("Beacon")) {
                            addBeacon(node);
                        } else if (itemType.equals("Campaign")) {
                            addCampaign(node);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in extractBeaconsAndCampaigns: " + e);
        }
    }

    private void linkBeaconsToCampaigns() {
        // Rewrites each campaign's _beacon from titles separated by comma and space into UUIDs
        // separated by commas. It must run after extractBeaconsAndCampaigns fills both lists and
        // only once per fill, because a second run would try to match UUIDs as titles. Example:
        // "Door, Till" with beacons Door (UUID A) and Till (UUID B) becomes "A,B"; a title with no
        // matching beacon is dropped.
        if (BCMSSDK.sharedManager().getSDKMode() == BCMSSDK.SDK_MODE.SDK_MOBILEPOCKET) { return; } // not used in MP

        try {
            ConcurrentHashMap<String, ArrayList<String>> hitList = new ConcurrentHashMap<>();

            // create hitlist if beacon titles match list
            for (BCMSCampaign campaign : _campaigns) {
                final List<String> titles = Arrays.asList(campaign._beacon.split(", "));
                ArrayList<String> uuidList = new ArrayList<>();

                for (String title : titles) {
                    for (BCMSBeacon beacon : _beacons) {
                        // Only the first beacon with a given title is used.
                        if (beacon._title.equals(title)) {
                            uuidList.add(beacon.getFullUUID());
                            break;
                        }
                    }
                }

                // Results are keyed by _nid, so campaigns that share a _nid all receive the list
                // of the last one processed.
                hitList.put(campaign._nid, uuidList);
            }

            // write uuids back to campaigns
            for (BCMSCampaign campaign : _campaigns) {
                final ArrayList<String> uuids = hitList.get(campaign._nid);
                String newBeaconUUIDs = "";

                for (String uuid : uuids) {
                    if (uuid != null && uuid.length() > 0) {
                        newBeaconUUIDs += uuid;
                        // A comma follows every UUID whose first index is not the last one.
                        // Example: [A, B] gives "A," then "A,B".
                        if (uuids.indexOf(uuid) != uuids.size() - 1) newBeaconUUIDs += ",";
                    }
                }

                campaign._beacon = newBeaconUUIDs;
            }
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in linkBeaconsToCampaigns: " + e);
        }
    }

    /**
     * Returns true only when the response is non-null and no exception occurred. The response
     * itself is only stored; the translated data comes from the campaign lists that
     * extractBeaconsAndCampaigns already filled, or from a fixed mock response when mocking is
     * enabled.
     */
    public boolean translateCampaignData(BCMSResolveResponse jsonResponse) {
        boolean robotReturnValue = false;

        try {
            _sourceData = jsonResponse;

            linkBeaconsToCampaigns();

            _translatedData = BCMSSDK.sharedManager().isMockingEnabled() ? BCMSMock.beacon13114_trigger_always() : buildCampaignData();
            robotReturnValue = (_sourceData != null);
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in translateCampaignData: " + e);
        }

        return robotReturnValue;
    }

    private BCMSResolveResponse buildCampaignData() {
        return BCMSSDK.sharedManager().buildCampaignData(_campaigns);
    }

    // use event params to check if campaign should be fired!
    public synchronized void checkForCampaign(String uuid, Integer major, Integer minor, STTriggerType trigger) {
        try {
            // The uuid is only checked to be present; the scan event and the matching both use
            // major and minor. The scan event comes from BCMSPlatformSpecific, the same store that
            // registerScanEvent feeds.
            if (uuid != null && !uuid.isEmpty() && _campaignCallback != null && _campaignHandler != null) {
                ScanEvent scanEvent = BCMSPlatformSpecific.sharedManager().getScanEventForBeacon(major, minor);

                if (scanEvent != null) {
                    // check if beacon should be swapped
                    BCMSBeacon beacon = BCMSSDK.sharedManager().getReplacementBeacon(major, minor);
                    if (beacon != null) { // found swap beacon
                        BCMSUtils.log("Beacon swapped: " + major + ":" + minor + " -> " + beacon._major + ":" + beacon._minor);
                        major = beacon._major;
                        minor = beacon._minor;
                    }

                    // filter data with event params
                    BCMSResolveResponse filteredData = BCMSPlatformSpecific.filterEventByParams(this.getTranslatedData(), major, minor, trigger);

                    List destroyObjects = _campaignCallback.checkSuccessfulBeaconResponse(scanEvent, filteredData);

                    BCMSUtils.log("EVENTS TO TRIGGER: " + destroyObjects.size());

                    _campaignHandler.onSuccess(destroyObjects);


                    _campaignCallback.checkShouldCallBeaconResponseHandlers(filteredData);
                } else {
                    BCMSUtils.log("SCAN EVENT IS NULL! - " + minor);
                }
            } else {
                BCMSUtils.log("CALLBACK HANDLERS ARE NULL! - " + minor);
            }
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in checkForCampaign: " + e);
        }
    }

    private BCMSResolveResponse getTranslatedData() {
        return _translatedData;
    }

    public ConcurrentHashMap<String, BCMSBeacon> getBeaconHash() {
        return _beaconHash;
    }

    private void logOutput(String text) {
        if (BCMSSDK.sharedManager().isEventLoggingEnabled()) {
            BCMSUtils.log(text);
        }
    }

    /**
     * Returns true at most once per REST query delay and records now as the last update when it
     * does, so each true result claims the next query slot; synchronized so two callers cannot
     * both claim it. Example: with a delay of 60, a gap of 59.9 s truncates to 59 and gives false,
     * while a gap of 60 s gives true and restarts the clock.
     */
    public synchronized boolean canQueryData() {
        boolean robotReturnValue = false;
        try {
            DateTime now = DateTime.now();

            // check if time of last download data has elapsed
            long diff = now.getMillis() - _lastUpdate.getMillis();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
            AtomicBoolean oneOfTime = new AtomicBoolean(false);

            long restQueryDelay = BCMSSDK.sharedManager().getRESTQueryDelay();

            oneOfTime.set(seconds >= restQueryDelay ? true : false);

            // update lastDate if the query delay elapsed - check that here in synchronized block
            if (oneOfTime.get()) {
                BCMSUtils.log("canQueryData, DIFF: " + seconds);
                _lastUpdate = now;
            }

            robotReturnValue = oneOfTime.get() ? true : false;
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in canQueryData: " + e);
        }

        return robotReturnValue;
    }

    public synchronized boolean isCampaignDataAvailable() {
        return (_sourceData != null) ? true : false;
    }

    public void eventEnter(ScanEvent scanEvent) {
        try {
            STEventRegionEnter event = new STEventRegionEnter();
            event._rssi = scanEvent.getCalRssi();
            event._beacon = new BCMSBeacon();
            event._beacon._major = scanEvent.getBeaconId().getMajorId();
            event._beacon._minor = scanEvent.getBeaconId().getMinorId();
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in eventEnter: " + e);
        }
    }

    public void eventExit(ScanEvent scanEvent) {
        try {
            // prepare region exit
            STEventRegionExit event = new STEventRegionExit();
            // Copies the calibrated RSSI and the beacon ids from the scan event, then passes the
            // event to prioloc's region-exit handling.
            event._rssi = scanEvent.getCalRssi();
            event._beacon = new BCMSBeacon();
            event._beacon._major = scanEvent.getBeaconId().getMajorId();
            event._beacon._minor = scanEvent.getBeaconId().getMinorId();

            // prioloc
            _prioloc.eventRegionExit(event);
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in eventExit: " + e);
        }
    }

    public synchronized void registerCampaignCallbackAndHandler(BCMSApiTransport callback, BeaconResponseHandler handler) {
        try {
            // Each slot is filled only while it is empty, so the first non-null registration wins;
            // a null passed in leaves the slot open for a later call.
            if (_campaignCallback == null) {
                BCMSUtils.log("Campaign callback registered");
                _campaignCallback = callback;
            }

            if (_campaignHandler == null) {
                BCMSUtils.log("Campaign handler registered");
                _campaignHandler = handler;
            }
        } catch (RuntimeException e) {
            BCMSUtils.log("Exception in registerCampaignCallbackAndHandler: " + e);
        }
    }

    public synchronized void registerScanEvent(ScanEvent scanEvent) {
        // Null scan events are ignored; any other event is stored in BCMSPlatformSpecific for
        // checkForCampaign to look up.
        if (scanEvent != null) {
            try {
                BCMSPlatformSpecific.sharedManager().registerScanEvent(scanEvent); // register scan instance for later lookup
            } catch (RuntimeException e) {
                BCMSUtils.log("Exception in registerScanEvent: " + e);
            }
        }
    }

    /**
     * Carries the beacon ids and calibrated RSSI from one scan event; the subclasses only mark
     * whether the region was entered or exited.
     */
    class STEventRangedBeacon {
        BCMSBeacon _beacon;
        int _rssi;
    }

    class STEventRegionExit extends STEventRangedBeacon { }

    private class STEventRegionEnter extends STEventRangedBeacon { }


}
