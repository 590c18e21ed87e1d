/*
 * Picks a single nearest beacon from recent signal-strength readings, waits before letting a
 * change take effect, and fires campaign enter and exit checks for it. saveRssiMeasurement stores
 * timestamped readings per beacon in _beacons. While started, a Handler loop runs
 * refreshMeasurements. That call prunes expired readings, computes a time-weighted average for
 * each beacon and ranks them. The winner is held as a candidate until a delay passes, then
 * promoted to nearest with an enter trigger. _nearestBeaconsEntered remembers entered beacons so
 * eventRegionExit only sends exits for those, and every public entry point except
 * resetNearestBeacon does nothing until start has set _started.
 */
package com.jaldezo.sdk.BCMS;

import android.os.Handler;

import com.jaldezo.sdk.BCMS.PlatformSpecific.BCMSPlatformSpecific;
import com.jaldezo.sdk.scanner.ScanEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;

public class BCMSPrioloc {
	// constants
	public static final String kDefaultRadius = "Far";
	public static final Integer kDefaultRSSINear = -55;
	public static final Integer kDefaultRSSIIntermediate = -70;
	public static final Integer kDefaultRSSIFar = -100;

	// singleton object
	private static final BCMSPrioloc INSTANCE = new BCMSPrioloc();

	// variables
	private final AtomicBoolean _started = new AtomicBoolean(false);
	/**
	 * Readings per beacon, keyed by getFullUUID(); a beacon appears with its first accepted
	 * reading and is dropped once all its readings have expired.
	 */
	private final ConcurrentHashMap<String, BCMSBeacon> _beacons = new ConcurrentHashMap<String, BCMSBeacon>();
	/**
	 * Time at which the candidate becomes nearest; null means no switch is pending.
	 */
	private DateTime _nearestBeaconUpdateTime;
	private BCMSBeacon _nearestBeacon = new BCMSBeacon();
	/**
	 * Candidate waiting for _nearestBeaconUpdateTime before promotion; new rankings are compared
	 * with it by minor only.
	 */
	private BCMSBeacon _nearestBeaconToUpdate = new BCMSBeacon();
	/**
	 * Full UUIDs of beacons that got an enter trigger, each listed at most once; exits are sent
	 * only for these.
	 */
	private final CopyOnWriteArrayList<String> _nearestBeaconsEntered = new CopyOnWriteArrayList<String>();

	private BCMSPrioloc() {
		// Static initialisation runs this while INSTANCE is still null, so the first construction
		// passes and any later construction throws.
		if (INSTANCE != null) {
			throw new IllegalStateException("Already instantiated");
		}
	}

	public synchronized static BCMSPrioloc sharedManager() {
		return INSTANCE;
	}

	public void start() {
		try {
			// Only a change from stopped to started schedules the refresh loop; calling start
			// again while started does nothing.
			if (!_started.get()) {
				this._started.set(true);
				BCMSUtils.log("PRIOLOC started");
				this.refreshStatus();
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in start: " + e);
		}
	}

	public void stop() {
		try {
			// Clearing the flag turns the gated methods into no-ops; the pending loop tick still
			// runs once, but refreshStatus then does not reschedule.
			this._started.set(false);
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in stop: " + e);
		}
	}

	/**
	 * A reading is kept only while started, for a minor that is not blacklisted, and with rssi
	 * strictly between the minimum and maximum; with limits of -100 and -30, both -100 and -30 are
	 * dropped.
	 */
	public synchronized void saveRssiMeasurement(BCMSBeacon beaconUpdate, int rssi) {
		try {
			if (this._started.get()) {
				// check beacon blacklist
				if (!BCMSSDK.sharedManager().isBeaconBlacklisted(beaconUpdate._minor)) {

					int minRssiValue = BCMSSDK.sharedManager().getMinRssiValue();
					int maxRssiValue = BCMSSDK.sharedManager().getMaxRssiValue();
					// kitzbuehel event (see camapign rssi value for zone positioning)
					if (BCMSSDK.sharedManager().getSDKMode() == BCMSSDK.SDK_MODE.SDK_KITZBUEHEL) {
						// In this mode the lower limit comes from the manager's own entry for the
						// beacon, looked up by its full UUID with dashes removed and lowercased;
						// without an entry the SDK minimum stays.
						BCMSBeacon beacon = (BCMSBeacon) BCMSManager.sharedManager().getBeaconHash().get(beaconUpdate.getFullUUID().replace("-", "").toLowerCase());
						if (beacon != null) {
							minRssiValue = beacon._rssiMin;
						}
					}

					if (rssi < maxRssiValue && rssi > minRssiValue && beaconUpdate != null) {
						if (BCMSSDK.sharedManager().getSDKMode() == BCMSSDK.SDK_MODE.SDK_KITZBUEHEL) {
							BCMSUtils.log("RSSI SAVED: " + rssi + " BEACON: " + beaconUpdate._major + ":" + beaconUpdate._minor);
						}
						DateTime time = DateTime.now();

						boolean new_beacon = false;
						BCMSBeacon beacon = this._beacons.get(beaconUpdate.getFullUUID());
						if (beacon == null) {
							// Only UUID, major and minor are copied, so the map holds its own
							// beacon object and never the caller's.
							beacon = new BCMSBeacon();
							beacon._UUID = beaconUpdate._UUID;
							beacon._major = beaconUpdate._major;
							beacon._minor = beaconUpdate._minor;
							new_beacon = true;
						}

						synchronized(beacon._rssiMeasurements) {
							BCMSBeacon.Measurement measurement = new BCMSBeacon.Measurement();
							measurement._d = time;
							measurement._rssi.set(rssi);
							beacon._rssiMeasurements.add(measurement);
						}

						if (new_beacon) {
							// The beacon enters the map only after it holds its first reading, so
							// it is never listed with an empty reading list.
							this._beacons.put(beacon.getFullUUID(), beacon);
						}
					} else {
						if (BCMSSDK.sharedManager().getSDKMode() == BCMSSDK.SDK_MODE.SDK_KITZBUEHEL) {
							BCMSUtils.log("RSSI DROPPED: " + rssi + " BEACON: " + beaconUpdate._major + ":" + beaconUpdate._minor);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in saveRssiMeasurement: " + e);
		}
	}

	private synchronized void removeOldMeasurements() {
		try {
			if (this._started.get()) {
				// rssi measurements older than the max measurement time should be removed
				for (Map.Entry<String, BCMSBeacon> entry : this._beacons.entrySet()) {
					BCMSBeacon value = entry.getValue();
					// Expired readings are collected first and removed after the loop, rather than
					// during iteration.
					CopyOnWriteArrayList<BCMSBeacon.Measurement> oldMeasurements = new CopyOnWriteArrayList<BCMSBeacon.Measurement>();
					synchronized(value._rssiMeasurements) {
						for (BCMSBeacon.Measurement measurement : value._rssiMeasurements) {
							// The limit is in seconds: with 10, a reading taken at t is dropped on
							// the first pass after t + 10 s.
							DateTime maxDate = measurement._d.plusSeconds(BCMSSDK.sharedManager().getMaxMeasurementTime());
							if (DateTime.now().isAfter(maxDate)) {
								oldMeasurements.add(measurement);
							}
						}
						value._rssiMeasurements.removeAll(oldMeasurements);
					}
				}

				// beacon with no measurements should be removed
				CopyOnWriteArrayList<BCMSBeacon> beaconsToRemove = new CopyOnWriteArrayList<BCMSBeacon>();
				for (Map.Entry<String, BCMSBeacon> entry : this._beacons.entrySet()) {
					String key = entry.getKey();
					BCMSBeacon beaconOut = this._beacons.get(key);
					synchronized(beaconOut._rssiMeasurements) {
						if (beaconOut._rssiMeasurements.size() == 0) {
							beaconsToRemove.add(beaconOut);
						}
					}
				}

				for (int i = 0; i < beaconsToRemove.size(); i++) {
					BCMSBeacon beacon = beaconsToRemove.get(i);
					this._beacons.remove(beacon.getFullUUID());
				}
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in removeOldMeasurements: " + e);
		}
	}

	private synchronized void calculateDistance() {
		try {
			if (this._started.get()) {
				if (this._beacons.size() > 0) {
					for (Map.Entry<String, BCMSBeacon> entry : this._beacons.entrySet()) {
						BCMSBeacon value = entry.getValue();

						// weighted averaging

						double k;
						double q;
						synchronized(value._rssiMeasurements) {

							k = 0.0;
							q = 0.0;
							// Each reading is weighted by the factor raised to its age in seconds;
							// (t1 - t2) / 1000 is long division, so an age of 2500 ms counts as 2
							// s.
							for (int i = value._rssiMeasurements.size()-1; i >= 0; i--) {
								long t1 = DateTime.now().getMillis();
								long t2 = value._rssiMeasurements.get(i)._d.getMillis();
								double _f = BCMSSDK.sharedManager().getFactorPerSecond();
								double f = Math.pow(_f, (t1 - t2) / 1000);
								k += value._rssiMeasurements.get(i)._rssi.get() * f;
								q += f;
							}

						}
						// With a factor of 0.9, readings of -60 at age 0 (weight 1) and -80 at age
						// 2 s (weight 0.81) give k = -124.8 and q = 1.81, so the average is about
						// -68.95 and d is about -14.5. An empty list gives 0/0 = NaN, which never
						// wins in getNearestBeacon.
						double rAppr = k / q;
						// Readings are negative, so d is negative, and a stronger signal gives a
						// smaller d: -50 gives -20, while -90 gives about -11.1.
						double d = 1000.0 / rAppr;
						value._sort = d;
					}
				}
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in calculateDistance: " + e);
		}
	}

	private synchronized BCMSBeacon getNearestBeacon() {
		// Returned as is when no beacon has a negative _sort, for example while stopped or with no
		// readings.
		BCMSBeacon beacon = new BCMSBeacon();
		try {
			// Because best starts at 0.0, only negative _sort values count; the most negative one
			// wins, which is the strongest averaged signal, and a tie keeps the first beacon met
			// in map order.
			double best = 0.0;
			if (this._started.get()) {
				// Pruning runs before averaging so expired readings add no weight and emptied
				// beacons are gone before the ranking.
				removeOldMeasurements();
				calculateDistance();
				for (Map.Entry<String, BCMSBeacon> entry : this._beacons.entrySet()) {
					BCMSBeacon value = entry.getValue();
					if (value._sort < best) {
						best = value._sort;
						beacon = value;
					}
				}
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in getNearestBeacon: " + e);
		}
		return beacon;
	}

	public void eventRegionExit(BCMSManager.STEventRegionExit event) {
		try {
			if (this._started.get()) {
				// An allowed minor's identity is copied so triggerBeaconExit can match it by full
				// UUID against the entered list.
				if (BCMSSDK.sharedManager().isBeaconAllowed(event._beacon._minor)) {
					BCMSBeacon beacon = new BCMSBeacon();
					beacon._UUID = event._beacon._UUID;
					beacon._major = event._beacon._major;
					beacon._minor = event._beacon._minor;
					triggerBeaconExit(beacon);
				}
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in eventRegionExit: " + e);
		}
	}

	private void refreshStatus() {
		try {
			if (this._started.get()) {
				// reschedules itself after the prioloc thread delay while started
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshMeasurements();
						refreshStatus();
					}
				}, BCMSSDK.sharedManager().getPriolocThreadDelay());
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in refreshStatus: " + e);
		}
	}

	private synchronized void refreshMeasurements() {
		try {
			if (this._started.get()) {
				BCMSBeacon nearest = getNearestBeacon();

				// should we update the nearest beacon candidate ?
				if (!this._nearestBeaconToUpdate._minor.equals(nearest._minor) && !nearest._major.equals(0) && !nearest._minor.equals(0)) {
					int delay = BCMSSDK.sharedManager().getPriolocDelay();
					this._nearestBeaconUpdateTime = DateTime.now().plusSeconds(delay);
					this._nearestBeaconToUpdate = nearest;
					BCMSAnalytics.sharedManager().sendAnalyticsNearestBeaconCandidate(this._nearestBeaconToUpdate._UUID, this._nearestBeaconToUpdate._major, this._nearestBeaconToUpdate._minor);
					BCMSUtils.log("Nearest beacon candidate: " + this._nearestBeaconToUpdate._minor + " :: becomes nearest at: " + this._nearestBeaconUpdateTime);
				}


				boolean shouldUpdate = false;
				if (this._nearestBeaconUpdateTime != null) {
					long us = DateTime.now().getMillis();
					long them = this._nearestBeaconUpdateTime.getMillis();
					// The switch is due once the current time has reached the stored time.
					shouldUpdate = (us >= them);
				}
				if (shouldUpdate) {
					// Clearing the time makes the promotion run once per candidate.
					this._nearestBeaconUpdateTime = null;

					// A scan event for the candidate is registered only if none exists yet, even
					// when the candidate is already the nearest.
					boolean exists = BCMSPlatformSpecific.sharedManager().scanEventExists(this._nearestBeaconToUpdate._major, this._nearestBeaconToUpdate._minor);
					BCMSUtils.log("TO BE UPDATED (" + this._nearestBeaconToUpdate._minor + "), SCAN EVENT EXISTS: " + exists);
					if (!exists) {
						BCMSUtils.log("SCAN EVENT - GENERATE");
						ScanEvent event = BCMSPlatformSpecific.generateScanEvent(this._nearestBeaconToUpdate._UUID, this._nearestBeaconToUpdate._major, this._nearestBeaconToUpdate._minor, BCMSManager.STTriggerType.kSTTriggerEnter);
						BCMSPlatformSpecific.sharedManager().registerScanEvent(event);
					}

					// Analytics and the enter trigger fire only when the nearest beacon's minor
					// actually changes.
					if (!this._nearestBeacon._minor.equals(this._nearestBeaconToUpdate._minor)) {
						this._nearestBeacon = this._nearestBeaconToUpdate;
						BCMSAnalytics.sharedManager().sendAnalyticsNearestBeacon(this._nearestBeacon._UUID, this._nearestBeacon._major, this._nearestBeacon._minor);
						triggerNearestBeaconUpdate();
					} else {
						BCMSUtils.log("NEAREST UPDATE SKIPPED - ALREADY NEAREST");
					}
				}
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in refreshMeasurements: " + e);
		}
	}

	private void triggerNearestBeaconUpdate() {
		try {
			if (this._started.get()) {
				BCMSUtils.log("NEAREST: " + this._nearestBeacon._minor);
				triggerBeaconEnter(this._nearestBeacon);
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in triggerNearestBeaconUpdate: " + e);
		}
	}

	private void triggerBeaconEnter(BCMSBeacon beacon) {
		try {
			if (this._started.get()) {
				// The UUID is recorded once, but the campaign check for enter runs on every call.
				if (!this._nearestBeaconsEntered.contains(beacon.getFullUUID())) {
					this._nearestBeaconsEntered.add(beacon.getFullUUID());
				}

				BCMSManager.sharedManager().checkForCampaign(beacon._UUID, beacon._major, beacon._minor, BCMSManager.STTriggerType.kSTTriggerEnter);
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in triggerBeaconEnter: " + e);
		}
	}

	private void triggerBeaconExit(BCMSBeacon beacon) {
		try {
			if (this._started.get()) {
				// The exit check runs only for a beacon entered before; removing its UUID lets a
				// later enter record it again.
				if (this._nearestBeaconsEntered.contains(beacon.getFullUUID())) {
					BCMSManager.sharedManager().checkForCampaign(beacon._UUID, beacon._major, beacon._minor, BCMSManager.STTriggerType.kSTTriggerExit);
					this._nearestBeaconsEntered.remove(beacon.getFullUUID());
				}
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in triggerBeaconExit: " + e);
		}
	}

	public synchronized void debugOutput() {
		try {
			BCMSUtils.log("--------------------------------------------------------------");
			// Each beacon's minor is logged, followed by its timestamped readings, while holding
			// that beacon's reading lock.
			for (Map.Entry<String, BCMSBeacon> entry : this._beacons.entrySet()) {
				String key = entry.getKey();
				BCMSBeacon beaconOut = this._beacons.get(key);
				BCMSUtils.log("BEACON: " + beaconOut._minor);
				synchronized(beaconOut._rssiMeasurements) {
					for (BCMSBeacon.Measurement m : beaconOut._rssiMeasurements) {
						DateTime d = m._d;
						int rssi = m._rssi.get();
						BCMSUtils.log("    " + d + " :: " + rssi);
					}
				}
			}
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in debugOutput: " + e);
		}
	}

	public void resetNearestBeacon() {
		this._nearestBeacon = new BCMSBeacon();
		// Midnight today has already passed, so the next tick promotes the stored candidate at
		// once and registers its scan event if missing; unless the fresh beacon's minor matches
		// the candidate's, the enter trigger fires again.
		this._nearestBeaconUpdateTime = new DateTime();
		this._nearestBeaconUpdateTime = this._nearestBeaconUpdateTime.withTime(0, 0, 0, 0);
		BCMSUtils.log("Nearest beacon reseted");
	}

}
