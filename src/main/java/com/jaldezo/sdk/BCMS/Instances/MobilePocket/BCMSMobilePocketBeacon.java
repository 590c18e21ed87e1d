/*
 * Copies beacon fields from a LinkedTreeMap into a BCMSBeacon and then checks them against length
 * and range limits. fillData first reads title, UUID, MAC, major and minor from the map. When the
 * MAC string is usable, it then overwrites major and minor with numbers parsed out of that string.
 * validate is run afterwards on the filled beacon. Parse failures in the MAC step set major and
 * minor to -1, which validate rejects because both must be at least 1.
 */
package com.jaldezo.sdk.BCMS.Instances.MobilePocket;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldezo.sdk.BCMS.BCMSBeacon;
import com.jaldezo.sdk.BCMS.BCMSUtils;

class BCMSMobilePocketBeacon {

	private static final int kMobilePocketBeaconTitleMinLength = 1;
	private static final int kMobilePocketBeaconTitleMaxLength = 50;

	private static final int kMobilePocketUUIDMinLength = 1;
	private static final int kMobilePocketUUIDMaxLength = 50;

	private static final int kMobilePocketBeaconMajorMin = 1;
	private static final int kMobilePocketBeaconMajorMax = 65536;

	private static final int kMobilePocketBeaconMinorMin = 1;
	private static final int kMobilePocketBeaconMinorMax = 65536;

	private static final int kMobilePocketBeaconMACMaxLength = 80;
	
	public static void fillData(BCMSBeacon beaconCurrent, LinkedTreeMap data) {

		try {
			
			if (data != null) {
				beaconCurrent._title = data.get(BCMSMobilePocket.kMobilePocketTitle) != null ? (String) data.get(BCMSMobilePocket.kMobilePocketTitle) : "";
				beaconCurrent._UUID = data.get(BCMSMobilePocket.kMobilePocketTitle) != null ? (String) data.get(BCMSMobilePocket.kMobilePocketUUID) : "";
				beaconCurrent._MAC = data.get(BCMSMobilePocket.kMobilePocketTitle) != null ? (String) data.get(BCMSMobilePocket.kMobilePocketMACAddress) : "";

				try
				{
					// A missing major entry reaches Integer.parseInt as null, which throws
					// NumberFormatException, so missing and non-numeric values both become 0.
					beaconCurrent._major = data.get(BCMSMobilePocket.kMobilePocketTitle) != null ? Integer.parseInt((String) data.get(BCMSMobilePocket.kMobilePocketMajor)) : 0;
				}
				catch (NumberFormatException nfe)
				{
					beaconCurrent._major = 0;
				}
				try
				{
					beaconCurrent._minor = data.get(BCMSMobilePocket.kMobilePocketTitle) != null ? Integer.parseInt((String) data.get(BCMSMobilePocket.kMobilePocketMinor)) : 0;
				}
				catch (NumberFormatException nfe)
				{
					beaconCurrent._minor = 0;
				}


				// A null, empty or over-80-character MAC leaves the major and minor read from the
				// map as they are.
				if (beaconCurrent._MAC == null || beaconCurrent._MAC.length() <= 0
						|| beaconCurrent._MAC.length() > kMobilePocketBeaconMACMaxLength) {

				} else {

					// calculating the major/minor value of the MAC
					if (beaconCurrent._MAC.length() == 12 || beaconCurrent._MAC.contains(")")) {
						
						try
			            {
							if (beaconCurrent._MAC.contains(")")) {
								beaconCurrent._MAC = beaconCurrent._MAC.substring(beaconCurrent._MAC.indexOf(")")+1, beaconCurrent._MAC.length());
							}
			                int major = Integer.parseInt(beaconCurrent._MAC.substring(4,8).replaceFirst("^0+(?!$)", ""));
			                int minor = Integer.parseInt(beaconCurrent._MAC.substring(9,12).replaceFirst("^0+(?!$)", ""));

			                beaconCurrent._major = major;
			                beaconCurrent._minor = minor;

			            }
			            catch (RuntimeException e)
			            {
							beaconCurrent._major = -1;
							beaconCurrent._minor = -1;
			            	BCMSUtils.log("Value parse error in token");
			            }

					} else {

						// The first separator found, tried in the order "&", "/", "-", delimits
						// the values. The text after its first occurrence is split at its next
						// occurrence, so "X/12/34" gives major 12 and minor 34. With no separator,
						// major and minor keep the values read from the map.
						String separator = "";

						if (beaconCurrent._MAC.contains("&")) {
							separator = "&";
						} else if (beaconCurrent._MAC.contains("/")) {
							separator = "/";
						} else if (beaconCurrent._MAC.contains("-")) {
							separator = "-";
						}

						int indexOfMajor = beaconCurrent._MAC.indexOf(separator);

						if (separator.length() > 0 && indexOfMajor != -1) {

							String majorMinorString = BCMSUtils.safeSubstring(beaconCurrent._MAC, indexOfMajor + 1, 0);
							
							int indexOfMinor = majorMinorString.indexOf(separator);
							String majorString = BCMSUtils.safeSubstring(majorMinorString, 0, indexOfMinor);
							String minorString = BCMSUtils.safeSubstring(majorMinorString, indexOfMinor + 1, 0);
							
				            try
				            {
				                beaconCurrent._major = Integer.parseInt(majorString);
				                beaconCurrent._minor = Integer.parseInt(minorString);
				            }
				            catch (RuntimeException e)
				            {
				                beaconCurrent._major = -1;
				                beaconCurrent._minor = -1;
				            	BCMSUtils.log("Value parse error in beacon");
				            }

						}
					}
				}
				
			}
			
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception when filling beacon data: " + e);
		}
	}

	/**
	 * Checks title length 1-50, UUID length 1-49 (that upper bound is exclusive), and major and
	 * minor each within 1-65536. The result becomes true only when every check passes and nothing
	 * throws. A null _major or _minor makes its toString call throw, so the catch returns false.
	 */
	public static boolean validate(BCMSBeacon currentBeacon) {

		boolean isValid = false;
		
		try {

			boolean isValidForCurrentBeacon = true;
			isValidForCurrentBeacon = currentBeacon._title != null && currentBeacon._title.length() >= kMobilePocketBeaconTitleMinLength
					&& currentBeacon._title.length() <= kMobilePocketBeaconTitleMaxLength;
			
			validationLog(isValidForCurrentBeacon, true, currentBeacon._title, "title", currentBeacon._title);

			// previousValue holds the combined result of all earlier checks, so validationLog
			// reports only the first failing field. For example, an empty UUID is logged, but a
			// bad major after it is not.
			boolean previousValue = isValidForCurrentBeacon;
			isValidForCurrentBeacon = currentBeacon._UUID != null && currentBeacon._UUID.length() >= kMobilePocketUUIDMinLength
					&& currentBeacon._UUID.length() < kMobilePocketUUIDMaxLength;

			validationLog(isValidForCurrentBeacon, previousValue, currentBeacon._title, "UUID", currentBeacon._UUID);
			isValidForCurrentBeacon = isValidForCurrentBeacon & previousValue;
			
			previousValue = isValidForCurrentBeacon;
			isValidForCurrentBeacon = currentBeacon._major != null && currentBeacon._major >= kMobilePocketBeaconMajorMin
					&& currentBeacon._major <= kMobilePocketBeaconMajorMax;

			validationLog(isValidForCurrentBeacon, previousValue, currentBeacon._title, "major", currentBeacon._major.toString());
			isValidForCurrentBeacon = isValidForCurrentBeacon & previousValue;

			previousValue = isValidForCurrentBeacon;
			isValidForCurrentBeacon = currentBeacon._minor != null && currentBeacon._minor >= kMobilePocketBeaconMinorMin
					&& currentBeacon._minor <= kMobilePocketBeaconMinorMax;

			validationLog(isValidForCurrentBeacon, previousValue, currentBeacon._title, "minor", currentBeacon._minor.toString());
			isValid = isValidForCurrentBeacon & previousValue;
			
			
		} catch (RuntimeException e) {
			BCMSUtils.log("Exception in beacon data validation: " + e);
		}
		
		return isValid;
	}

	/**
	 * Logs only when this check fails and every earlier check passed.
	 */
	public static void validationLog(boolean valueToCheck, boolean previousValue, String beaconTitle, String value, String message) {
		if (!valueToCheck && previousValue) {
			BCMSUtils.log("BEACON [" + beaconTitle + "] VALIDATION ERROR: " + value + " value: \"" + message + "\"");
		}
	}
}
