/*
 * Copies one beacon record map onto a BCMSBeacon, derives its minimum RSSI from the chosen radius
 * and registers it in the manager's beacon hash. It also checks a filled beacon's fields against
 * length and range limits, so fillData is expected to run before validate, which reads the fields
 * fillData sets.
 */
package com.jaldezo.sdk.BCMS.Instances.Kitzbuehel;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldezo.sdk.BCMS.BCMSBeacon;
import com.jaldezo.sdk.BCMS.BCMSManager;
import com.jaldezo.sdk.BCMS.BCMSPrioloc;
import com.jaldezo.sdk.BCMS.BCMSSDK;
import com.jaldezo.sdk.BCMS.BCMSUtils;

class BCMSKitzbuehelBeacon {
	/**
	 * Bounds used by validate are inclusive, except the UUID maximum, which the length must stay
	 * below.
	 */
	private static final int kKitzbuehelUUIDMinLength   = 1;
	private static final int kKitzbuehelUUIDMaxLength   = 50;
	private static final int kKitzbuehelBeaconTitleMinLength = 1;
	private static final int kKitzbuehelBeaconTitleMaxLength = 50;
	private static final int kKitzbuehelBeaconMACMaxLength = 80;
	private static final int kKitzbuehelBeaconMajorMin = 1;
	private static final int kKitzbuehelBeaconMajorMax = 65536;
	private static final int kKitzbuehelBeaconMinorMin = 1;
	private static final int kKitzbuehelBeaconMinorMax = 65536;

  /**
   * A null map leaves the beacon untouched; missing text fields become empty strings.
   */
  public static void fillData(BCMSBeacon beacon, LinkedTreeMap beaconData) {
    if (beaconData != null) {
      try {
      		beacon._title  = beaconData.get(BCMSKitzbuehel.kKitzbuehelTitle) != null ? (String)beaconData.get(BCMSKitzbuehel.kKitzbuehelTitle) : "";
      		beacon._UUID   = beaconData.get(BCMSKitzbuehel.kKitzbuehelTitle) != null ? (String)beaconData.get(BCMSKitzbuehel.kKitzbuehelUUID) : "";
            beacon._MAC    = beaconData.get(BCMSKitzbuehel.kKitzbuehelTitle) != null ? (String)beaconData.get(BCMSKitzbuehel.kKitzbuehelMACAddress) : "";
            // A missing or non-numeric major leaves 0, since Integer.parseInt throws
            // NumberFormatException in both cases; minor is handled the same way.
            try {
            	beacon._major = beaconData.get(BCMSKitzbuehel.kKitzbuehelTitle) != null ? Integer.parseInt((String)beaconData.get(BCMSKitzbuehel.kKitzbuehelMajor)) : 0;
            }
            catch(NumberFormatException ex) {
            	beacon._major = 0;
            }
            try {
            	beacon._minor = beaconData.get(BCMSKitzbuehel.kKitzbuehelTitle) != null ? Integer.parseInt((String)beaconData.get(BCMSKitzbuehel.kKitzbuehelMinor)) : 0;
            }
            catch(NumberFormatException ex) {
            	beacon._minor = 0;
            }
            try {
	          // Radius defaults to "Far". The far threshold, or the SDK minimum when it is absent,
	          // is set first; "Near" and "Intermediate" then replace it with their own value or
	          // the SDK maximum, and any other radius keeps it.
	          String radius = beaconData.get(BCMSKitzbuehel.kKitzbuehelRadius) != null ? (String)beaconData.get(BCMSKitzbuehel.kKitzbuehelRadius) : "Far";
	          String rssiFar = beaconData.get(BCMSKitzbuehel.kKitzbuehelRssiFar) != null ? (String)beaconData.get(BCMSKitzbuehel.kKitzbuehelRssiFar) : "";
	          beacon._rssiMin = rssiFar.equals("") ? BCMSSDK.sharedManager().getMinRssiValue() : Integer.parseInt(rssiFar);
	          if (radius.equals("Near")) {
	        	  String rssiNear = beaconData.get(BCMSKitzbuehel.kKitzbuehelRssiNear) != null ? (String)beaconData.get(BCMSKitzbuehel.kKitzbuehelRssiNear) : "";
	              beacon._rssiMin = rssiNear.equals("") ? BCMSSDK.sharedManager().getMaxRssiValue() : Integer.parseInt(rssiNear);
	          }
	          else if (radius.equals("Intermediate")) {
	        	  String rssiIntermediate = beaconData.get(BCMSKitzbuehel.kKitzbuehelRssiIntermediate) != null ? (String)beaconData.get(BCMSKitzbuehel.kKitzbuehelRssiIntermediate) : "";
	              beacon._rssiMin =  rssiIntermediate.equals("") ? BCMSSDK.sharedManager().getMaxRssiValue() : Integer.parseInt( rssiIntermediate);
	          }
	          // The hash key is the full UUID with dashes removed and lowercased, so "AB-CD"
	          // becomes "abcd"; a later beacon with the same key replaces the earlier one.
	          String uuid = beacon.getFullUUID().replace("-",  "").toLowerCase();
	          BCMSManager.sharedManager().getBeaconHash().put(uuid, beacon);
            }
            catch(RuntimeException ex) {
            	// Any failure in this block, such as a non-numeric RSSI, falls back to the default
            	// far threshold; a failure before the put also leaves the beacon out of the hash.
            	beacon._rssiMin = BCMSPrioloc.kDefaultRSSIFar;
            }
      }
	  catch(RuntimeException ex) {
		  // Reached for failures outside the inner blocks, such as a map value that is not a
		  // String; fields already set keep their values.
		  BCMSUtils.log("Exception when filling beacon data: " + ex);
	  }
    }    	
  } 
  
  /**
   * Runs every check even after one fails, combining results with the non-short-circuit &, and
   * returns true only if title, UUID, major and minor all pass; any RuntimeException gives false.
   */
  public static boolean validate(BCMSBeacon beacon) {
	  boolean result = false;
	  try {
	      // Title length must be 1 to 50.
	      boolean ok = beacon._title != null && beacon._title.length() >= kKitzbuehelBeaconTitleMinLength && beacon._title.length() <= kKitzbuehelBeaconTitleMaxLength;
	      validationLog(ok, true, beacon._title, "title", beacon._title);
	      boolean partialOk = ok;
	      ok = beacon._UUID != null && beacon._UUID.length() >= kKitzbuehelUUIDMinLength && beacon._UUID.length() < kKitzbuehelUUIDMaxLength;
	      validationLog(ok, partialOk, beacon._title, "UUID", beacon._UUID);
	      partialOk = partialOk & ok;
	      // Major and minor must each lie between 1 and 65536 inclusive.
	      ok = beacon._major != null && beacon._major >= kKitzbuehelBeaconMajorMin && beacon._major <= kKitzbuehelBeaconMajorMax;
	      validationLog(ok, partialOk, beacon._title, "major", beacon._major.toString());
	      partialOk = partialOk & ok;
	      ok = beacon._minor != null && beacon._minor >= kKitzbuehelBeaconMinorMin && beacon._minor <= kKitzbuehelBeaconMinorMax;
	      validationLog(ok, partialOk, beacon._title, "minor", beacon._minor.toString());
	      partialOk = partialOk & ok;
	      result = partialOk;
	  }
	  catch(RuntimeException ex) {
		  BCMSUtils.log("Exception in beacon data validation: " + ex);
	  }
	  return result; 
	}
  
  /**
   * Logs only when this check failed and every earlier one passed, so at most the first failing
   * field is logged per validation.
   */
  public static void validationLog(boolean thisOK, boolean dataOK, String brandTitle, String step, String value) {
	    if (!thisOK && dataOK) {
	        BCMSUtils.log("BEACON [" + brandTitle + "] VALIDATION ERROR: " + step + " value: \"" + value + "\"");
	    }
	}

}
