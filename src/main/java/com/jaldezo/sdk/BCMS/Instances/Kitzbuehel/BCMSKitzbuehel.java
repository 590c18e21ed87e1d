/*
 * Turns downloaded campaign and beacon records into SDK objects and then into one resolve
 * response. Field filling and validation are handed to BCMSKitzbuehelCampaign and
 * BCMSKitzbuehelBeacon, which read each record's map with the numbered keys declared here.
 * buildCampaignData walks the campaign list once. For each campaign it derives delay, repeat,
 * schedule and trigger values from its string fields. It then sorts the resulting actions into
 * scheduled ones that carry timeframes and instant ones that do not, and the single shared
 * instance keeps no mutable state of its own.
 */
package com.jaldezo.sdk.BCMS.Instances.Kitzbuehel;

import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.jaldezo.sdk.BCMS.BCMSBeacon;
import com.jaldezo.sdk.BCMS.BCMSCampaign;
import com.jaldezo.sdk.BCMS.BCMSManager;
import com.jaldezo.sdk.BCMS.BCMSSDK;
import com.jaldezo.sdk.BCMS.BCMSUtils;
import com.jaldezo.sdk.BCMS.server.BCMSResolveAction;
import com.jaldezo.sdk.BCMS.server.BCMSResolveResponse;
import com.jaldezo.sdk.BCMS.server.BCMSTimeframe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class BCMSKitzbuehel {
	
	/**
	 * Keys of the parsed record maps, each naming one campaign or beacon field by a numeric
	 * string; package-private access lets the helper classes in this package look values up with
	 * them.
	 */
	static final String kKitzbuehelNid                       = "1";
	static final String kKitzbuehelActive                    = "3";
	static final String kKitzbuehelTitle                     = "4";
	static final String kKitzbuehelDescription               = "5";
	static final String kKitzbuehelMACAddress                = "6";
	static final String kKitzbuehelMetadataLink              = "7";
	static final String kKitzbuehelUUID                      = "8";
	static final String kKitzbuehelMajor                     = "9";
	static final String kKitzbuehelMinor                     = "10";
	static final String kKitzbuehelBeacon                    = "11";
	static final String kKitzbuehelEnableSchedule            = "12";
	static final String kKitzbuehelMonthlyCalendar           = "13";
	static final String kKitzbuehelCalendar                  = "14";
	static final String kKitzbuehelBetweenTheHoursOf         = "15";
	static final String kKitzbuehelTriggerType               = "16";
	static final String kKitzbuehelAfter                     = "17";
	static final String kKitzbuehelFrequencyType             = "18";
	static final String kKitzbuehelFrequencyUnit             = "19";
	static final String kKitzbuehelEvery                     = "20";
	static final String kKitzbuehelProfile                   = "21";
	static final String kKitzbuehelTimingCalendar            = "22";
	static final String kKitzbuehelTimingType                = "23";
	static final String kKitzbuehelTimingUnit                = "24";
	static final String kKitzbuehelMonday                    = "25";
	static final String kKitzbuehelTuesday                   = "26";
	static final String kKitzbuehelWednesday                 = "27";
	static final String kKitzbuehelThursday                  = "28";
	static final String kKitzbuehelFriday                    = "29";
	static final String kKitzbuehelSaturday                  = "30";
	static final String kKitzbuehelSunday                    = "31";
	static final String kKitzbuehelRadius                    = "32";
	static final String kKitzbuehelRssiNear                  = "33";
	static final String kKitzbuehelRssiIntermediate          = "34";
	static final String kKitzbuehelRssiFar                   = "35";

	/**
	 * Created during class initialisation, before any caller can reach sharedManager.
	 */
	private static final BCMSKitzbuehel INSTANCE = new BCMSKitzbuehel();

	/**
	 * INSTANCE is still null while the static initialiser runs, so only that first construction
	 * passes; a later one, for example through reflection, throws.
	 */
	private BCMSKitzbuehel() {
        if (INSTANCE != null) {
            throw new IllegalStateException("Already instantiated");
        }
    }

	public synchronized static BCMSKitzbuehel sharedManager() {
		return INSTANCE;
	}

	public void fillCampaignData(BCMSCampaign campaign, LinkedTreeMap campaignData) {
		BCMSKitzbuehelCampaign.fillData(campaign, campaignData);
	}

	public boolean validateCampaign(BCMSCampaign campaign) {
		return BCMSKitzbuehelCampaign.validate(campaign);
	}

	public void fillBeaconData(BCMSBeacon beacon, LinkedTreeMap beaconData) {
		BCMSKitzbuehelBeacon.fillData(beacon, beaconData);
	}

	public boolean validateBeacon(BCMSBeacon beacon) {
		  return BCMSKitzbuehelBeacon.validate(beacon);
	}

	/**
	 * Builds one action per campaign, in list order, giving each the same content, beacons, delay,
	 * repeat, uuid and trigger fields. Each action then goes to either the timeframed list or the
	 * instant list. A RuntimeException from any campaign ends the loop, and the actions built up
	 * to that point are still returned. The copy-on-write list lets the loop iterate a snapshot
	 * while other threads change it.
	 */
	public BCMSResolveResponse buildCampaignData(CopyOnWriteArrayList<BCMSCampaign> campaigns) {
		List<BCMSResolveAction> actions = new ArrayList<>();
		List<BCMSResolveAction> instantActions = new ArrayList<>();
		try {
			boolean instant;
			long suppressionTime;

			for (BCMSCampaign campaign: campaigns) {
				instant = true;
				List<BCMSTimeframe> timeframes = new ArrayList<>();
				// The beacon field is a comma-separated list; each piece is passed on as given,
				// with no trimming.
				List<String> beacons = Arrays.asList(campaign._beacon.split(","));
				Date finalDeliveryDate = null;
				JsonObject content = new JsonObject();
				content.addProperty("subject", campaign._title);
				content.addProperty("body", campaign._description);
				content.addProperty("url", campaign._metadataLink);

				// -1 stands for no delay; it stays -1 unless the timing type is "Send delayed
				// after".
				long delay = -1;
				// The timing calendar holds a date and a time separated by " - "; the two halves
				// are joined with no separator before parsing, the same date-then-time form used
				// for the timeframes below.
				if (campaign._timingType.equals("Send at")) {
					String timingCalendar = campaign._timingCalendar;
					String separator = " - ";
					int indexOfSeparator = timingCalendar.indexOf(separator);
					String sendDate = BCMSUtils.safeSubstring(timingCalendar, 0, indexOfSeparator);
					String sendTime = BCMSUtils.safeSubstring(timingCalendar, indexOfSeparator + separator.length(), 0);
					finalDeliveryDate = BCMSUtils.stringDateTimeToDateTime(sendDate + sendTime);
				}
				else if (campaign._timingType.equals("Send delayed after")) {
					// Delay is in seconds, and any unit other than hours or days counts as
					// minutes; for example after "5" with unit "hours" gives 5 * 3600 = 18000.
					final int kBCMSCRuleMinute = 60;
					final int kBCMSCRuleHour = kBCMSCRuleMinute * 60;
					final int kBCMSCRuleDay = 24 * kBCMSCRuleHour;

					String timingUnit = campaign._timingUnit;
					int timingMultiplier = kBCMSCRuleMinute;
					if (timingUnit.equals("hours"))
						timingMultiplier = kBCMSCRuleHour;
					else if (timingUnit.equals("days"))
						timingMultiplier = kBCMSCRuleDay;

					// Set before parsing so that a non-numeric after value leaves a delay of 0
					// rather than -1.
					delay = 0;
					try {
						int timingAfter = Integer.parseInt(campaign._after);
						delay = timingAfter * timingMultiplier;
					}
					catch(RuntimeException ex) {
						BCMSUtils.log("Value parse error in campaign");
					}
				}

				int kSDKUUIDLen = 36;
				// "%%%ds" becomes "%36s", which pads a single space out to 36 spaces; the replace
				// then turns them into 36 zeros.
				String prefixFormat = String.format("%%%ds", kSDKUUIDLen);
				// With this prefix, id "42" becomes "42" followed by 34 zeros, always 36
				// characters; an id longer than 36 makes the substring call throw, which ends the
				// whole loop.
				String prefix = String.format(prefixFormat, " ").replace(" ", "0");
				// pad the campaign id with zeros to the UUID length
				String uuid = campaign._nid + prefix.substring(campaign._nid.length(), prefix.length());

				// "Send once only" sets the once flag; only "Send once every" sets a suppression
				// time, and every other frequency type leaves it at -1.
				boolean sendOnlyOnce = campaign._frequencyType.equals("Send once only");
				if (campaign._frequencyType.equals("Send once every")) {
					final int kBCMSRuleMinute = 60;
					final int kBCMSRuleHour = kBCMSRuleMinute * 60;
					final int kBCMSRuleDay = 24 * kBCMSRuleHour;

					String frequencyUnit = campaign._frequencyUnit;
					int multiplier = kBCMSRuleMinute;
					if (frequencyUnit.equals("hours"))
						multiplier = kBCMSRuleHour;
					else if (frequencyUnit.equals("days"))
						multiplier = kBCMSRuleDay;
					// Suppression is in seconds with the same minute default as the delay: every
					// "2" with unit "days" gives 2 * 86400 = 172800. This parse has no guard of
					// its own, so a bad value ends the loop.
					suppressionTime = Integer.parseInt(campaign._every) * multiplier;
				}
				else
					suppressionTime = -1;

				// With the schedule enabled, instant is cleared on every path below, so such a
				// campaign always ends up among the timeframed actions.
				if (campaign._enableSchedule.equals("1")) {
					// Monthly Calendar
					if (campaign._profile.equals("Run always during schedule")) {
						// Four parts are read in order: start date, start time, end date, end
						// time; missing parts become empty strings, and the result is one
						// continuous timeframe.
						List<String> monthlyCalendar = BCMSUtils.splitDatesAndTime(campaign._monthlyCalendar);
						String startDateComponent = monthlyCalendar.size() > 0 ? monthlyCalendar.get(0) : "";
						String startTimeComponent = monthlyCalendar.size() > 1 ? monthlyCalendar.get(1) : "";
						String endDateComponent = monthlyCalendar.size() > 2 ? monthlyCalendar.get(2) : "";
						String endTimeComponent = monthlyCalendar.size() > 3 ? monthlyCalendar.get(3) : "";

						Date startDate= BCMSUtils.stringDateTimeToDateTime(startDateComponent + startTimeComponent);
						Date stopDate = BCMSUtils.stringDateTimeToDateTime(endDateComponent + endTimeComponent);
						timeframes.add(new BCMSTimeframe(startDate.getTime(), stopDate.getTime()));
						instant = false;
					}

					// Calendar
					else if (campaign._profile.equals("Run each day")) {
						instant = false;
						List<String> calendarDates = BCMSUtils.splitDatesAndTime(campaign._calendar);
						List<String> timeComponents = BCMSUtils.splitDatesAndTime(campaign._betweenTheHoursOf);

						String startDateComponent = calendarDates.size() > 0 ? calendarDates.get(0) : "";
						String startTimeComponent = timeComponents.size() > 0 ? timeComponents.get(0) : "";
						// A single date means a one-day range, since the end date falls back to
						// the start date.
						String endDateComponent = calendarDates.size() > 1 ? calendarDates.get(1) : startDateComponent;
						String endTimeComponent = timeComponents.size() > 1 ? timeComponents.get(1) : "";
						// If either time is missing both are replaced, so each day's window
						// becomes 00:01 to 23:59.
						if (startTimeComponent.length() == 0 || endTimeComponent.length() == 0) {
							startTimeComponent = "00:01";
							endTimeComponent = "23:59";
						}

						Date activationDate = BCMSUtils.stringDateTimeToDateTime(startDateComponent + startTimeComponent);
						Date deactivationDate = BCMSUtils.stringDateTimeToDateTime(endDateComponent + endTimeComponent);
						int components = BCMSUtils.daysBetweenDate(BCMSUtils.toCalendar(activationDate), BCMSUtils.toCalendar(deactivationDate));
						// The count includes the end day, so a zero-day span yields one timeframe.
						int dayAmount = components + 1;
						// Each pass formats the current day as MM/dd/yyyy, builds that day's
						// window from the shared start and end times and steps one calendar day
						// forward; with components of 3, four daily windows are built.
						Date myDate = (Date)activationDate.clone();
						for (int i = 0; i < dayAmount; i++) {
							DateFormat formatter = BCMSUtils.getDateFormatter("MM/dd/yyyy");
							String dateString = formatter.format(myDate);
							Date from   = BCMSUtils.stringDateTimeToDateTime(dateString + startTimeComponent);
							Date to     = BCMSUtils.stringDateTimeToDateTime(dateString + endTimeComponent);
							timeframes.add(new BCMSTimeframe(from.getTime(), to.getTime()));
							Calendar c = Calendar.getInstance();
							c.setTime(myDate);
							c.add(Calendar.DATE, 1);
							myDate = c.getTime();							
						}
					}

					else {
						// Only On
						if (campaign._profile.equals("Run only on these days")) {
							// Same range, fallback end date and default times as "Run each day",
							// but a day gets a window only when its weekday flag is "1".
							List<String> calendarDates = BCMSUtils.splitDatesAndTime(campaign._calendar);
							List<String> timeComponents = BCMSUtils.splitDatesAndTime(campaign._betweenTheHoursOf);
							String startDateComponent = calendarDates.size() > 0 ? calendarDates.get(0) : "";
							String startTimeComponent = timeComponents.size() > 0 ? timeComponents.get(0) : "";
							String endDateComponent = calendarDates.size() > 1 ? calendarDates.get(1) : startDateComponent;
							String endTimeComponent = timeComponents.size() > 1 ? timeComponents.get(1) : "";

							if (startTimeComponent.length() == 0 || endTimeComponent.length() == 0) {
								startTimeComponent = "00:01";
								endTimeComponent = "23:59";
							}
							
							Date activationDate   = BCMSUtils.stringDateTimeToDateTime(startDateComponent + startTimeComponent);
							Date deactivationDate = BCMSUtils.stringDateTimeToDateTime(endDateComponent + endTimeComponent);
							int components = BCMSUtils.daysBetweenDate(BCMSUtils.toCalendar(activationDate), BCMSUtils.toCalendar(deactivationDate));
							int dayAmount = components + 1;
							Date myDate = (Date)activationDate.clone();

							boolean monday = campaign._monday.equals("1");
							boolean tuesday = campaign._tuesday.equals("1");
							boolean wednesday = campaign._wednesday.equals("1");
							boolean thursday = campaign._thursday.equals("1");
							boolean friday = campaign._friday.equals("1");
							boolean saturday = campaign._saturday.equals("1");
							boolean sunday = campaign._sunday.equals("1");
							
							for (int i = 0; i < dayAmount; i++) {
								DateFormat f = BCMSUtils.getDateFormatter("MM/dd/yyyy");
								String dateString = f.format(myDate);
								// The English locale keeps day names matching the fixed strings
								// below whatever the device language is.
								SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
								String dayName = formatter.format(myDate);
								boolean execute = (dayName.equals("Monday") && monday)
										|| (dayName.equals("Tuesday") && tuesday)
										|| (dayName.equals("Wednesday") && wednesday)
										|| (dayName.equals("Thursday") && thursday)
										|| (dayName.equals("Friday") && friday)
										|| (dayName.equals("Saturday") && saturday)
										|| (dayName.equals("Sunday") && sunday);

								if (execute) {
									Date from = BCMSUtils.stringDateTimeToDateTime(dateString + startTimeComponent);
									Date to = BCMSUtils.stringDateTimeToDateTime(dateString + endTimeComponent);
									timeframes.add(new BCMSTimeframe(from.getTime(), to.getTime()));
								}
								Calendar c = Calendar.getInstance();
								c.setTime(myDate);
								c.add(Calendar.DATE, 1);
								myDate = c.getTime();							
								// If no frame exists after a day is processed, a 0-to-1 ms frame
								// is added, so once the loop has run the list is never empty.
								if (timeframes.isEmpty())
									timeframes.add(new BCMSTimeframe((long)0, (long)1));
							}
						}
						// Set outside the profile check, so an enabled schedule with an
						// unrecognised profile also yields a timeframed action, with an empty
						// timeframe list.
						instant = false;
					}
				}

				BCMSManager.STTriggerType trigger;
				// "On Enter" and "On Exit" map directly; any other text, including an empty one,
				// means both enter and exit.
				if (campaign._triggerType.equals("On Enter"))
					trigger = BCMSManager.STTriggerType.kSTTriggerEnter;
				else
					if (campaign._triggerType.equals("On Exit"))
						trigger = BCMSManager.STTriggerType.kSTTriggerExit;
					else
						trigger = BCMSManager.STTriggerType.kSTTriggerEnterExit;

				// Instant actions carry no timeframes. The builder gets the trigger's ordinal, so
				// reordering STTriggerType changes the value sent.
				if (instant) {
					instantActions.add(new BCMSResolveAction.Builder()
							.withType(1).withBeacons(beacons).withDelay(delay)
							.withSendOnlyOnce(sendOnlyOnce).withSuppressionTime(suppressionTime).withTrigger(trigger.ordinal())
							.withDeliverAt(finalDeliveryDate).withUuid(uuid).withContent(content).build());
				}
				else {
					actions.add(new BCMSResolveAction.Builder()
							.withType(1).withBeacons(beacons).withDelay(delay)
							.withSendOnlyOnce(sendOnlyOnce).withSuppressionTime(suppressionTime).withTrigger(trigger.ordinal())
							.withDeliverAt(finalDeliveryDate).withUuid(uuid).withContent(content).withTimeframes(timeframes).build());
				}
			}
		}
		catch (RuntimeException e) {
			BCMSUtils.log("Exception in buildCampaignData: " + e);
		}
		// The response always lists the SDK default proximity UUID, and it is built even after a
		// caught exception.
		return new BCMSResolveResponse.Builder().withAccountProximityUUIDs(Arrays.asList(BCMSSDK.sharedManager().getDefaultUUID()))
				.withActions(actions).withInstantActions(instantActions).build();
	}

}
