/*
 * Turns a list of campaigns into a resolve response that separates campaigns to fire at once from
 * campaigns bound to scheduled timeframes. It also hands per-item campaign and beacon filling and
 * validation to the package's helper classes. One shared instance is exposed through sharedManager
 * and keeps no mutable state. For each campaign, buildCampaignData derives the content, a delivery
 * time or delay, a fixed-width identifier, repeat rules, timeframes and a trigger type, then wraps
 * them in a BCMSResolveAction.
 */
package com.jaldezo.sdk.BCMS.Instances.MobilePocket;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class BCMSMobilePocket {

	/**
	 * String keys into the LinkedTreeMap passed to the fill methods. The beacon filler in this
	 * package reads title, UUID, MAC address, major and minor with them, so changing a value
	 * changes which map entry is read.
	 */
	final static String kMobilePocketNid = "1";
	final static String kMobilePocketActive = "3";
	final static String kMobilePocketTitle = "4";
	final static String kMobilePocketDescription = "5";
	final static String kMobilePocketMACAddress = "6";
	final static String kMobilePocketMetadataLink = "7";
	final static String kMobilePocketUUID = "8";
	final static String kMobilePocketMajor = "9";
	final static String kMobilePocketMinor = "10";
	final static String kMobilePocketBeacon = "11";
	final static String kMobilePocketEnableSchedule = "12";
	final static String kMobilePocketMonthlyCalendar = "13";
	final static String kMobilePocketCalendar = "14";
	final static String kMobilePocketBetweenTheHoursOf = "15";
	final static String kMobilePocketTriggerType = "16";
	final static String kMobilePocketAfter = "17";

	final static String kMobilePocketFrequencyType = "18";
	final static String kMobilePocketFrequencyUnit = "19";
	final static String kMobilePocketEvery = "20";
	final static String kMobilePocketProfile = "21";
	final static String kMobilePocketTimingCalendar = "22";

	final static String kMobilePocketTimingType = "23";
	final static String kMobilePocketTimingUnit = "24";

	final static String kMobilePocketMonday = "25";
	final static String kMobilePocketTuesday = "26";
	final static String kMobilePocketWednesday = "27";
	final static String kMobilePocketThursday = "28";
	final static String kMobilePocketFriday = "29";
	final static String kMobilePocketSaturday = "30";
	final static String kMobilePocketSunday = "31";
	
	private static final BCMSMobilePocket INSTANCE = new BCMSMobilePocket();
	
	/**
	 * INSTANCE is still null while the static field is being initialized, so that first
	 * construction passes; any later one, for example through reflection, throws.
	 */
	private BCMSMobilePocket() {
		if (INSTANCE != null) {
			throw new IllegalStateException("Already instantiated");
		}
	}
	
	public static synchronized BCMSMobilePocket sharedManager() {
        return INSTANCE;
    }
	
	public void fillCampaignData(BCMSCampaign thisCampaign, LinkedTreeMap data) {
		BCMSMobilePocketCampaign.fillData(thisCampaign, data);
	}
	
	public boolean validateCampaign(BCMSCampaign thisCampaign) {
		return (BCMSMobilePocketCampaign.validate(thisCampaign));
	}
	
	public void fillBeaconData(BCMSBeacon thisBeacon, LinkedTreeMap data) {
		BCMSMobilePocketBeacon.fillData(thisBeacon, data);
	}

	public boolean validateBeacon(BCMSBeacon thisBeacon) {
		return (BCMSMobilePocketBeacon.validate(thisBeacon));
	}
	
	/**
	 * Walks the campaigns in order and files each action in one of two lists. Campaigns without an
	 * enabled schedule go to the instant list without timeframes; all others go to the scheduled
	 * list with their timeframes. One catch surrounds the whole loop, so a RuntimeException stops
	 * processing at the failing campaign, while actions already built are still returned.
	 */
	public BCMSResolveResponse buildCampaignData(CopyOnWriteArrayList<BCMSCampaign> thisCampaignList) {
		
		ArrayList<BCMSResolveAction> campaignActions = new ArrayList<BCMSResolveAction>();
		ArrayList<BCMSResolveAction> instantActions = new ArrayList<BCMSResolveAction>();
		try {
			
			for (BCMSCampaign thisCampaign : thisCampaignList) {
				
				boolean instantSend = true;
				List<BCMSTimeframe> timeframes = new ArrayList<BCMSTimeframe>();
				// Splits on commas without trimming, so "a, b" yields "a" and " b".
				List<String> beaconsCampaign = Arrays.asList(thisCampaign._beacon.split(","));

				JsonObject content = new JsonObject();
				
				content.addProperty("subject", thisCampaign._title);
				content.addProperty("body", thisCampaign._description);
				content.addProperty("url", thisCampaign._metadataLink);
				
				long delay = -1;
				Date deliverAt = null;
				
				// Any timing type other than the two handled here leaves delay at -1 and deliverAt
				// null.
				if(thisCampaign._timingType.equals("Send at"))
				{
					int i = thisCampaign._timingCalendar.indexOf(" - ");
					int j = " - ".length();

					// The date part and the time part around " - " are joined with no separator,
					// the same date-plus-time string shape that is parsed for the schedule
					// timeframes below.
					String campaignDelayDate = BCMSUtils.safeSubstring(thisCampaign._timingCalendar, 0, i);
					String campaignDelayTime = BCMSUtils.safeSubstring(thisCampaign._timingCalendar, i + j, 0);

					deliverAt = BCMSUtils.stringDateTimeToDateTime(campaignDelayDate + campaignDelayTime);
				}
				else if(thisCampaign._timingType.equals("Send delayed after"))
				{
					// The default factor treats the value as minutes. For example, _after "2" with
					// unit "hours" gives 2 * 3600 = 7200 seconds.
					int factor = 60;

					if(thisCampaign._timingUnit.equals("hours"))
					{
						factor = 60 * 60;
					}
					else if(thisCampaign._timingUnit.equals("days"))
					{
						factor = 24 * 60 * 60;
					}
					// Set to 0 before parsing, so an unparsable _after yields a zero delay rather
					// than -1.
					delay = 0;
					try {
						delay = Integer.parseInt(thisCampaign._after) * factor;
					}
					catch (RuntimeException e)
					{
						BCMSUtils.log("Value parse error in campaign");
					}
				}

				String uuid;
				
				// Produces 36 zeros: the inner format gives "%36s", which pads one space to 36
				// spaces, and each space then becomes "0".
				String targetUUID = String.format(String.format("%%%ds", 18 + 18) , " ").replace(" ", "0");
				// Puts the nid in front of the zeros so the length stays 36; nid "42" gives "42"
				// followed by 34 zeros. A nid longer than 36 characters makes substring throw,
				// which ends the loop through the outer catch.
				uuid = thisCampaign._nid + targetUUID.substring(thisCampaign._nid.length(), targetUUID.length());
				
				boolean sendOnceOnly = false;
				long suppressionTime = -1;
				
				// suppressionTime stays -1 unless the campaign repeats. "Send once every" with
				// _every "3" in "days" gives 3 * 86400 = 259200 seconds. An unparsable _every is
				// not caught here and ends the loop.
				if(thisCampaign._frequencyType.equals("Send once only"))
				{
					sendOnceOnly = true;
				}
				else if(thisCampaign._frequencyType.equals("Send once every"))
				{
					int factor = 60;

					if(thisCampaign._frequencyUnit.equals("hours"))
					{
						factor = 60 * 60;
					}
					else if(thisCampaign._frequencyUnit.equals("days"))
					{
						factor = 24 * 60 * 60;
					}
					suppressionTime = factor * Integer.parseInt(thisCampaign._every);
				}
				
				// Every enabled schedule, an unknown profile included, clears instantSend, so the
				// campaign goes to the scheduled list even if no timeframe is produced.
				if(thisCampaign._enableSchedule.equals("1"))
				{
					if(thisCampaign._profile.equals("Run always during schedule"))
					{
						instantSend = false;

						// Read as start date, start time, end date, end time. Missing entries
						// become empty strings, and the two concatenations form one continuous
						// timeframe.
						List<String> dates = BCMSUtils.splitDatesAndTime(thisCampaign._monthlyCalendar);

						String startDate = dates.size() > 0 ? dates.get(0) : "";
						String startTime = dates.size() > 1 ? dates.get(1) : "";

						String endDate = dates.size() > 2 ? dates.get(2) : "";
						String endTime = dates.size() > 3 ? dates.get(3) : "";
						
						startDate = startDate + startTime;
						long startTimeMs = BCMSUtils.stringDateTimeToDateTime(startDate).getTime();
						
						endDate = endDate + endTime;
						long endTimeMs = BCMSUtils.stringDateTimeToDateTime(endDate).getTime();
						
						BCMSTimeframe timeframe = new BCMSTimeframe(startTimeMs, endTimeMs);
						
						timeframes.add(timeframe);
						
					}
					else if(thisCampaign._profile.equals("Run each day"))
					{
						instantSend = false;

						// The calendar supplies the date range and _betweenTheHoursOf supplies the
						// daily hours. A missing end date falls back to the start date, which
						// gives a single-day range.
						List<String> datesCalendar = BCMSUtils.splitDatesAndTime(thisCampaign._calendar);
						List<String> datesHours = BCMSUtils.splitDatesAndTime(thisCampaign._betweenTheHoursOf);

						String startDateCalendar = datesCalendar.size() > 0 ? datesCalendar.get(0) : "";
						String startTimeCalendar = datesHours.size() > 0 ? datesHours.get(0) : "";

						String endDateCalendar = datesCalendar.size() > 1 ? datesCalendar.get(1) : startDateCalendar;
						String endTimeCalendar = datesHours.size() > 1 ? datesHours.get(1) : "";
						
						// If either hour is missing, both are replaced, so the day gets the whole
						// 00:01 to 23:59 window rather than a half-open one.
						if(startTimeCalendar.length() == 0 || endTimeCalendar.length() == 0)
						{
							startTimeCalendar = "00:01";
							endTimeCalendar = "23:59";
						}
						
						Date startDate = BCMSUtils.stringDateTimeToDateTime(startDateCalendar + startTimeCalendar);
						Date endDate = BCMSUtils.stringDateTimeToDateTime(endDateCalendar + endTimeCalendar);
						int betweenDays = BCMSUtils.daysBetweenDate(BCMSUtils.toCalendar(startDate), BCMSUtils.toCalendar(endDate));
						// The count includes the end day, so a same-day range yields one
						// timeframe.
						betweenDays = betweenDays + 1;
						
						// The loop iterates on a clone and assigns a new Date each step, so
						// startDate is left unchanged. If daysBetweenDate returns 2, three
						// consecutive days each get a timeframe with the same hours.
						Date dateIterator = (Date)startDate.clone();
						for(int i = 0; i < betweenDays; i++)
						{
							String dayIteration = BCMSUtils.getDateFormatter("MM/dd/yyyy").format(dateIterator);

							long startTimeMs = BCMSUtils.stringDateTimeToDateTime(dayIteration + startTimeCalendar).getTime();;
							long endTimeMs = BCMSUtils.stringDateTimeToDateTime(dayIteration + endTimeCalendar).getTime();

							BCMSTimeframe timeframe = new BCMSTimeframe(startTimeMs, endTimeMs);
							timeframes.add(timeframe);

							Calendar cal = Calendar.getInstance();
							cal.setTime(dateIterator);
							cal.add(Calendar.DATE, 1);
							dateIterator = cal.getTime();
						}
					}
					else if(thisCampaign._profile.equals("Run only on these days"))
					{
						instantSend = false;
						
						// Same range and hour handling as "Run each day", but a day gets a
						// timeframe only when its weekday flag equals "1".
						List<String> datesCalendar = BCMSUtils.splitDatesAndTime(thisCampaign._calendar);
						List<String> datesHours = BCMSUtils.splitDatesAndTime(thisCampaign._betweenTheHoursOf);

						String startDateCalendar = datesCalendar.size() > 0 ? datesCalendar.get(0) : "";
						String startTimeCalendar = datesHours.size() > 0 ? datesHours.get(0) : "";

						String endDateCalendar = datesCalendar.size() > 1 ? datesCalendar.get(1) : startDateCalendar;
						String endTimeCalendar = datesHours.size() > 1 ? datesHours.get(1) : "";
						
						if(startTimeCalendar.length() == 0 || endTimeCalendar.length() == 0)
						{
							startTimeCalendar = "00:01";
							endTimeCalendar = "23:59";
						}
						
						Date startDate = BCMSUtils.stringDateTimeToDateTime(startDateCalendar + startTimeCalendar);
						Date endDate = BCMSUtils.stringDateTimeToDateTime(endDateCalendar + endTimeCalendar);
						int betweenDays = BCMSUtils.daysBetweenDate(BCMSUtils.toCalendar(startDate), BCMSUtils.toCalendar(endDate));
						betweenDays = betweenDays + 1;
						
						boolean onMonday = thisCampaign._monday.equals("1");
						boolean onTuesday = thisCampaign._tuesday.equals("1");
						boolean onWednesday = thisCampaign._wednesday.equals("1");
						boolean onThursday = thisCampaign._thursday.equals("1");
						boolean onFriday = thisCampaign._friday.equals("1");
						boolean onSaturday = thisCampaign._saturday.equals("1");
						boolean onSunday = thisCampaign._sunday.equals("1");
						
						Date dateIterator = (Date)startDate.clone();
						for(int i = 0; i < betweenDays; i++)
						{
							String dayIteration = BCMSUtils.getDateFormatter("MM/dd/yyyy").format(dateIterator);

							Date d = dateIterator;
							// Locale.ENGLISH keeps the names matching the English literals below
							// whatever the device locale is. Any name other than Monday to
							// Saturday falls through to the Sunday flag.
							String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d);

							boolean shouldCheck = dayOfTheWeek.equals("Monday") ? onMonday : dayOfTheWeek.equals("Tuesday") ? onTuesday : dayOfTheWeek.equals("Wednesday") ? onWednesday : dayOfTheWeek.equals("Thursday") ? onThursday : dayOfTheWeek.equals("Friday") ? onFriday : dayOfTheWeek.equals("Saturday") ? onSaturday : onSunday;

							if(shouldCheck)
							{
								long startTimeMs = BCMSUtils.stringDateTimeToDateTime(dayIteration + startTimeCalendar).getTime();
								long endTimeMs = BCMSUtils.stringDateTimeToDateTime(dayIteration + endTimeCalendar).getTime();

								BCMSTimeframe timeframe = new BCMSTimeframe(startTimeMs, endTimeMs);
								timeframes.add(timeframe);
							}

							Calendar cal = Calendar.getInstance();
							cal.setTime(dateIterator);
							cal.add(Calendar.DATE, 1);
							dateIterator = cal.getTime();

							// Checked after each day: once a day passes with the list still empty,
							// a 0-to-1 ms timeframe is put first. Later matching days are appended
							// after it.
							if(timeframes.isEmpty())
							{
								BCMSTimeframe timeframe = new BCMSTimeframe(0L, 1L);
								timeframes.add(timeframe);
							}
						}
					}
					else
					{
						instantSend = false;
					}
				}
				
				// "On Enter" and "On Exit" map to their own types, and any other value means both.
				// The action carries the enum's ordinal, so reordering the enum constants changes
				// that value.
				BCMSManager.STTriggerType triggerType = thisCampaign._triggerType.equals("On Enter") ? BCMSManager.STTriggerType.kSTTriggerEnter : thisCampaign._triggerType.equals("On Exit") ? BCMSManager.STTriggerType.kSTTriggerExit : BCMSManager.STTriggerType.kSTTriggerEnterExit;
				
				if(instantSend)
				{
					BCMSResolveAction campaignAction = new BCMSResolveAction.Builder()
							.withType(1)
				            .withBeacons(beaconsCampaign)
				            .withDelay(delay)
				            .withSendOnlyOnce(sendOnceOnly)
				            .withSuppressionTime(suppressionTime)
				            .withTrigger(triggerType.ordinal())
				            .withDeliverAt(deliverAt)
				            .withUuid(uuid)
				            .withContent(content)
				            .build();
					instantActions.add(campaignAction);
				}
				else
				{
					BCMSResolveAction campaignAction = new BCMSResolveAction.Builder()
							.withType(1)
				            .withBeacons(beaconsCampaign)
				            .withDelay(delay)
				            .withSendOnlyOnce(sendOnceOnly)
				            .withSuppressionTime(suppressionTime)
				            .withTrigger(triggerType.ordinal())
				            .withDeliverAt(deliverAt)
				            .withUuid(uuid)
				            .withContent(content)
				            .withTimeframes(timeframes)
				            .build();
					campaignActions.add(campaignAction);
				}
			}
			
		}
		catch(RuntimeException e) 
		{
			BCMSUtils.log("Exception in buildCampaignData: " + e);
		}

		// Built even after a caught exception, with the default UUID from BCMSSDK as the only
		// proximity UUID.
		BCMSResolveResponse response = new BCMSResolveResponse.Builder()
    		.withAccountProximityUUIDs(Arrays.asList(BCMSSDK.sharedManager().getDefaultUUID()))
        	.withActions(campaignActions)
        	.withInstantActions(instantActions)
        	.build();
		
		return response;
	}
}
