/*
 * Copies a campaign's settings from a map with string keys into a BCMSCampaign, then checks those
 * settings against fixed lengths, allowed words and date formats. fillData is meant to run first.
 * validate reads the fields it writes and expects them to be non-null strings, which fillData
 * ensures by storing "" for each absent key. validate runs a chain of per-field checks and logs,
 * through validationLog, only the first check that fails. It then test-parses the calendar strings
 * that the schedule and timing settings select. An exception in either phase is logged and makes
 * the result false instead of leaving the method.
 */
package com.jaldezo.sdk.BCMS.Instances.Kitzbuehel;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldezo.sdk.BCMS.BCMSCampaign;
import com.jaldezo.sdk.BCMS.BCMSUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Holds no state of its own: every member is static and works only on the BCMSCampaign passed in,
 * so calls for different campaigns share nothing here.
 */
public class BCMSKitzbuehelCampaign {

    // Field lengths
    private static final int kKitzbuehelCampaignTitleMaxLength = 50;
    /**
     * The title must be 1 to 50 characters with both bounds inclusive, so an empty title fails, 50
     * characters pass and 51 fail.
     */
    private static final int kKitzbuehelCampaignTitleMinLength = 1;
    private static final int kKitzbuehelCampaignNidMinLength = 1;
    /**
     * The nid must be 1 to 1000 characters inclusive, so an empty nid fails the check.
     */
    private static final int kKitzbuehelCampaignNidMaxLength = 1000;
    /**
     * The description has only an upper bound, so "" passes, 120 characters pass and 121 fail.
     */
    private static final int kKitzbuehelCampaignDescriptionMaxLength = 120;
    private static final int kKitzbuehelCampaignMedadataLinkMinLength = 1;
    private static final int kKitzbuehelCampaignMedadataLinkMaxLength = 120;
    private static final String kKitzbuehelMetadataLinkPrefix = "mobilepocket://";
    private static final int kKitzbuehelCampaignBeaconMinLength = 0;
    /**
     * With a minimum of 0 the lower bound never fails for a non-null string, so only null or more
     * than 10000000 characters fail the beacon check.
     */
    private static final int kKitzbuehelCampaignBeaconMaxLength = 10000000;
    /**
     * This limit and the next three are compared with a strict "<", unlike title and description,
     * so a 199-character value passes and a 200-character one fails.
     */
    private static final int kKitzbuehelCampaignMonthlyCalendarMaxLength = 200;
    private static final int kKitzbuehelCampaignCalendarMaxLength = 200;
    private static final int kKitzbuehelCampaignBetweenTheHoursOfMaxLength = 200;
    private static final int kKitzbuehelCampaignTimingCalendarMaxLength = 200;
    /**
     * Separates an empty "after" value, whose length is below 1 and which is accepted, from a
     * value that must parse as a non-negative integer.
     */
    private static final int kKitzbuehelCampaignAfterMinLength = 1;


    /**
     * Flag values are the exact strings "1" and "0", compared with equals, so "true", " 1" or "01"
     * are rejected.
     */
    public static final String kKitzbuehelCampaignTrue = "1";
    private static final String kKitzbuehelCampaignFalse = "0";
    /**
     * Profile values; whether the profile is "Run always during schedule" decides if validate
     * parses the monthly calendar or the plain calendar.
     */
    public static final String kKitzbuehelCampaignRunEachDay = "Run each day";
    public static final String kKitzbuehelCampaignRunOnlyOnTheseDays = "Run only on these days";
    public static final String kKitzbuehelCampaignRunAlwaysDuringSchedule = "Run always during schedule";
    /**
     * Trigger types; validate accepts exactly these three strings, case included.
     */
    public static final String kKitzbuehelCampaignOnEnter = "On Enter";
    public static final String kKitzbuehelCampaignOnExit = "On Exit";
    private static final String kKitzbuehelCampaignOnEnterAndExit = "On Enter and Exit";
    /**
     * Unit words are lowercase here to match the lowercasing fillData applies to the values under
     * keys "19" and "24".
     */
    public static final String kKitzbuehelCampaignDays = "days";
    public static final String kKitzbuehelCampaignHours = "hours";
    private static final String kKitzbuehelCampaignMinutes = "minutes";
    /**
     * "Send at" is the only timing type that makes validate parse the timing calendar as a date
     * plus a time of day.
     */
    public static final String kKitzbuehelCampaignSendAt = "Send at";
    private static final String kKitzbuehelCampaignInstantly = "Instantly";
    /**
     * Frequency types accepted by validate; "Send delayed after" below is checked as a timing
     * type, not a frequency type.
     */
    private static final String kKitzbuehelCampaignSendAlways = "Send always";
    public static final String kKitzbuehelCampaignSendOnceOnly = "Send once only";
    public static final String kKitzbuehelCampaignSendOnceEvery = "Send once every";
    public static final String kKitzbuehelCampaignSendDelayedAfter = "Send delayed after";

    /**
     * Fills the given campaign with the data provided via a LinkedTreeMap.
     *
     * @param campaign The {@link BCMSCampaign} to be filled
     * @param campaignData The data for the campaign
     */
    public static void fillData(BCMSCampaign campaign, LinkedTreeMap campaignData) {
        // One try covers every field. A value that is not a String throws ClassCastException at
        // its cast and is logged below; fields assigned before it keep their new values and fields
        // after it keep whatever they held before.
        try {
            // With a null map nothing is written, so the campaign keeps its previous field values,
            // which may be null and then make validate fail.
            if (campaignData != null) {
                // Each field reads its own numeric string key. An absent or null entry becomes "",
                // never null, which lets validate call length() and equals() on these fields.
                campaign._nid = campaignData.get("1") != null ? (String) campaignData.get("1") : "";
                campaign._active = campaignData.get("3") != null ? (String) campaignData.get("3") : "";
                campaign._title = campaignData.get("4") != null ? (String) campaignData.get("4") : "";
                campaign._description = campaignData.get("5") != null ? (String) campaignData.get("5") : "";
                campaign._metadataLink = campaignData.get("7") != null ? (String) campaignData.get("7") : "";

                campaign._beacon = campaignData.get("11") != null ? (String) campaignData.get("11") : "";
                campaign._enableSchedule = campaignData.get("12") != null ? (String) campaignData.get("12") : "";
                campaign._monthlyCalendar = campaignData.get("13") != null ? (String) campaignData.get("13") : "";
                campaign._calendar = campaignData.get("14") != null ? (String) campaignData.get("14") : "";
                campaign._betweenTheHoursOf = campaignData.get("15") != null ? (String) campaignData.get("15") : "";
                campaign._triggerType = campaignData.get("16") != null ? (String) campaignData.get("16") : "";
                campaign._after = campaignData.get("17") != null ? (String) campaignData.get("17") : "";
                campaign._frequencyType = campaignData.get("18") != null ? (String) campaignData.get("18") : "";
                // Lowercased so a unit sent as "Days" or "HOURS" matches the lowercase unit
                // constants in validate; all other fields are stored exactly as given.
                campaign._frequencyUnit = campaignData.get("19") != null ? ((String) campaignData.get("19")).toLowerCase() : "";
                campaign._every = campaignData.get("20") != null ? (String) campaignData.get("20") : "";
                campaign._profile = campaignData.get("21") != null ? (String) campaignData.get("21") : "";
                campaign._timingCalendar = campaignData.get("22") != null ? (String) campaignData.get("22") : "";
                campaign._timingType = campaignData.get("23") != null ? (String) campaignData.get("23") : "";
                // Lowercased like the frequency unit, so the timing unit can match the same three
                // lowercase words in validate.
                campaign._timingUnit = campaignData.get("24") != null ? ((String) campaignData.get("24")).toLowerCase() : "";
                campaign._monday = campaignData.get("25") != null ? (String) campaignData.get("25") : "";
                campaign._tuesday = campaignData.get("26") != null ? (String) campaignData.get("26") : "";
                campaign._wednesday = campaignData.get("27") != null ? (String) campaignData.get("27") : "";
                campaign._thursday = campaignData.get("28") != null ? (String) campaignData.get("28") : "";
                campaign._friday = campaignData.get("29") != null ? (String) campaignData.get("29") : "";
                campaign._saturday = campaignData.get("30") != null ? (String) campaignData.get("30") : "";
                campaign._sunday = campaignData.get("31") != null ? (String) campaignData.get("31") : "";
            }
        } catch (RuntimeException e) {
            // Logs and returns normally, so a caller cannot tell a partial fill from a full one;
            // validate then rejects the values left wrong.
            BCMSUtils.log("Exception when filling campaign data: " + e);
        }
    }

    /**
     * Returns true only when every field check passes and every calendar string that applies
     * parses. Phase one computes the field checks and phase two parses dates. Phase two can turn
     * true into false but never the reverse. Example: title "Ski", nid "7", active "1",
     * enableSchedule "0", trigger "On Enter", frequency "Send always", unit "days", every "0",
     * profile "Run each day", timing "Instantly", timing unit "hours", with all other fields "",
     * passes every check, skips all parsing and returns true.
     */
    public static boolean validate(BCMSCampaign campaign) {
        // Starts false so that an exception anywhere in phase one leaves the result false, even
        // though phase two still runs afterwards.
        boolean returnValue = false;

        // Each check is stored as a boolean, and the "&" of all earlier checks goes to
        // validationLog as dataOK. Only the first failure is logged; later wrong fields stay
        // silent.
        try {
            // Step 1: Check if basic conditions are fulfilled
            boolean hasCorrectTitleLength = (campaign._title != null && campaign._title.length() >= kKitzbuehelCampaignTitleMinLength && campaign._title.length() <= kKitzbuehelCampaignTitleMaxLength);
            // The title is the first check, so its dataOK is simply true and a bad title is always
            // logged.
            validationLog(hasCorrectTitleLength, true, campaign._title, "title", campaign._title);

            // Assumes nid is non-null, as fillData leaves it. A null nid throws
            // NullPointerException, which is caught below, and the result stays false with no
            // validation line.
            boolean hasCorrectNidLength = campaign._nid.length() >= kKitzbuehelCampaignNidMinLength && campaign._nid.length() <= kKitzbuehelCampaignNidMaxLength;
            validationLog(hasCorrectNidLength, hasCorrectTitleLength, campaign._title, "nid", campaign._nid);

            boolean hasCorrectDescriptionLength = campaign._description.length() <= kKitzbuehelCampaignDescriptionMaxLength;
            validationLog(hasCorrectDescriptionLength, hasCorrectTitleLength & hasCorrectNidLength, campaign._title,"description", campaign._description);

            // active must be exactly "1" or "0", so the "" that fillData stores for a missing key
            // fails.
            boolean hasCorrectActive = (campaign._active != null && (campaign._active.equals(kKitzbuehelCampaignTrue) || campaign._active.equals(kKitzbuehelCampaignFalse)));
            validationLog(hasCorrectActive, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength, campaign._title,
                    "active", campaign._active);

            boolean hasCorrectBeacon = (campaign._beacon != null && campaign._beacon.length() >= kKitzbuehelCampaignBeaconMinLength && campaign._beacon.length() <= kKitzbuehelCampaignBeaconMaxLength);
            validationLog(hasCorrectBeacon, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive,
                    campaign._title, "beacon", campaign._beacon);

            // enableSchedule also gates phase two: only "1" lets the plain or the monthly calendar
            // be parsed.
            boolean hasCorrectEnableSchedule = (campaign._enableSchedule != null && (campaign._enableSchedule.equals(kKitzbuehelCampaignTrue) || campaign._enableSchedule.equals(kKitzbuehelCampaignFalse)));
            validationLog(hasCorrectEnableSchedule, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon,
                    campaign._title, "enableSchedule", campaign._enableSchedule);

            // Only the length is checked here; the content is parsed in phase two, and only when
            // the schedule settings select this calendar.
            boolean hasCorrectMonthlyCalendar = campaign._monthlyCalendar.length() < kKitzbuehelCampaignMonthlyCalendarMaxLength;
            validationLog(hasCorrectMonthlyCalendar, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule,
                    campaign._title, "monthlyCalendar", campaign._monthlyCalendar);

            boolean hasCorrectCalendar = campaign._calendar.length() < kKitzbuehelCampaignCalendarMaxLength;
            validationLog(hasCorrectCalendar, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar,
                    campaign._title, "calendar", campaign._calendar);

            boolean hasCorrectBetweenTheHoursOf = campaign._betweenTheHoursOf.length() < kKitzbuehelCampaignBetweenTheHoursOfMaxLength;
            validationLog(hasCorrectBetweenTheHoursOf, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar,
                    campaign._title, "betweenTheHoursOf", campaign._betweenTheHoursOf);

            // A missing trigger stored as "" matches none of the three phrases and fails.
            boolean hasCorrectTriggerType = (campaign._triggerType != null && (campaign._triggerType.equals(kKitzbuehelCampaignOnEnter) ||
                    campaign._triggerType.equals(kKitzbuehelCampaignOnExit) || campaign._triggerType.equals(kKitzbuehelCampaignOnEnterAndExit)));
            validationLog(hasCorrectTriggerType, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf,
                    campaign._title, "triggerType", campaign._triggerType);

            // Null or empty passes; otherwise the value must parse as an int of 0 or more. "15"
            // passes and "-1" fails, while "abc" or "1.5" throw NumberFormatException, caught
            // below, leaving the result false with no log line for "after".
            boolean hasCorrectAfter = campaign._after == null || (campaign._after.length() < kKitzbuehelCampaignAfterMinLength || (campaign._after.length() >= kKitzbuehelCampaignAfterMinLength && Integer.parseInt(campaign._after) > -1));
            validationLog(hasCorrectAfter, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType,
                    campaign._title, "after", campaign._after);

            // The frequency type must be one of three exact phrases, so "" or a differently cased
            // phrase fails.
            boolean hasCorrectFrequencyType = campaign._frequencyType != null && (campaign._frequencyType.equals(kKitzbuehelCampaignSendAlways) || campaign._frequencyType.equals(kKitzbuehelCampaignSendOnceOnly) || campaign._frequencyType.equals(kKitzbuehelCampaignSendOnceEvery));
            validationLog(hasCorrectFrequencyType, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter,
                    campaign._title, "frequencyType", campaign._frequencyType);

            // Compared after fillData's lowercasing, so "Minutes" in the source data passes as
            // "minutes".
            boolean hasCorrectFrequencyUnit = campaign._frequencyUnit != null && (campaign._frequencyUnit.equals(kKitzbuehelCampaignDays) || campaign._frequencyUnit.equals(kKitzbuehelCampaignHours) || campaign._frequencyUnit.equals(kKitzbuehelCampaignMinutes));
            validationLog(hasCorrectFrequencyUnit, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType,
                    campaign._title, "frequencyUnit", campaign._frequencyUnit);

            // Unlike "after" there is no allowance for empty input: "" makes parseInt throw, so
            // every is required in practice. "0" passes and "-3" fails.
            boolean hasCorrectEvery = Integer.parseInt(campaign._every) > -1;
            validationLog(hasCorrectEvery, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit,
                    campaign._title, "every", campaign._every);

            // profile is read without a null test and must equal one of three exact phrases, case
            // included.
            boolean hasCorrectProfile = (campaign._profile.equals(kKitzbuehelCampaignRunAlwaysDuringSchedule) || campaign._profile.equals(kKitzbuehelCampaignRunEachDay) || campaign._profile.equals(kKitzbuehelCampaignRunOnlyOnTheseDays));
            validationLog(hasCorrectProfile, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery,
                    campaign._title, "profile", campaign._profile);

            // Only the length is checked; the content is parsed in phase two when the timing type
            // is "Send at".
            boolean hasCorrectTimingCalendar = campaign._timingCalendar.length() < kKitzbuehelCampaignTimingCalendarMaxLength;
            validationLog(hasCorrectTimingCalendar, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile,
                    campaign._title, "timingCalendar", campaign._timingCalendar);

            // A missing timing type stored as "" fails, so every campaign needs one of the three
            // timing phrases.
            boolean hasCorrectTimingType = campaign._timingType != null && (campaign._timingType.equals(kKitzbuehelCampaignInstantly) || campaign._timingType.equals(kKitzbuehelCampaignSendDelayedAfter) || campaign._timingType.equals(kKitzbuehelCampaignSendAt));
            validationLog(hasCorrectTimingType, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar,
                    campaign._title, "timingType", campaign._timingType);

            // The timing unit is required even when the timing type is "Instantly", so an empty
            // unit fails.
            boolean hasCorrectTimingUnit = campaign._timingUnit.equals(kKitzbuehelCampaignDays) || campaign._timingUnit.equals(kKitzbuehelCampaignHours) || campaign._timingUnit.equals(kKitzbuehelCampaignMinutes);
            validationLog(hasCorrectTimingUnit, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType,
                    campaign._title, "timingUnit", campaign._timingUnit);

            // Day flags accept "1", "0" or "", so a missing day entry is not an error; nothing
            // here ties these flags to the "Run only on these days" profile.
            boolean hasCorrectMonday = campaign._monday.equals(kKitzbuehelCampaignTrue) || campaign._monday.equals(kKitzbuehelCampaignFalse) || campaign._monday.equals("");
            validationLog(hasCorrectMonday, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType & hasCorrectTimingUnit,
                    campaign._title, "monday", campaign._monday);

            boolean hasCorrectTuesday = campaign._tuesday.equals(kKitzbuehelCampaignTrue) || campaign._tuesday.equals(kKitzbuehelCampaignFalse) || campaign._tuesday.equals("");
            validationLog(hasCorrectTuesday, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType & hasCorrectTimingUnit & hasCorrectMonday,
                    campaign._title, "tuesday", campaign._tuesday);

            boolean hasCorrectWednesday = campaign._wednesday.equals(kKitzbuehelCampaignTrue) || campaign._wednesday.equals(kKitzbuehelCampaignFalse) || campaign._wednesday.equals("");
            validationLog(hasCorrectWednesday, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType & hasCorrectTimingUnit & hasCorrectMonday & hasCorrectTuesday,
                    campaign._title, "wednesday", campaign._wednesday);

            boolean hasCorrectThursday = campaign._thursday.equals(kKitzbuehelCampaignTrue) || campaign._thursday.equals(kKitzbuehelCampaignFalse) || campaign._thursday.equals("");
            validationLog(hasCorrectThursday, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType & hasCorrectTimingUnit & hasCorrectMonday & hasCorrectTuesday & hasCorrectWednesday,
                    campaign._title, "thursday", campaign._thursday);

            boolean hasCorrectFriday = campaign._friday.equals(kKitzbuehelCampaignTrue) || campaign._friday.equals(kKitzbuehelCampaignFalse) || campaign._friday.equals("");
            validationLog(hasCorrectFriday, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType & hasCorrectTimingUnit & hasCorrectMonday & hasCorrectTuesday & hasCorrectWednesday & hasCorrectThursday,
                    campaign._title, "friday", campaign._friday);

            boolean hasCorrectSaturday = campaign._saturday.equals(kKitzbuehelCampaignTrue) || campaign._saturday.equals(kKitzbuehelCampaignFalse) || campaign._saturday.equals("");
            validationLog(hasCorrectSaturday, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType & hasCorrectTimingUnit & hasCorrectMonday & hasCorrectTuesday & hasCorrectWednesday & hasCorrectThursday & hasCorrectFriday,
                    campaign._title, "saturday", campaign._saturday);

            boolean hasCorrectSunday = campaign._sunday.equals(kKitzbuehelCampaignTrue) || campaign._sunday.equals(kKitzbuehelCampaignFalse) || campaign._sunday.equals("");
            validationLog(hasCorrectSunday, hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule & hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery & hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType & hasCorrectTimingUnit & hasCorrectMonday & hasCorrectTuesday & hasCorrectWednesday & hasCorrectThursday & hasCorrectFriday & hasCorrectSaturday,
                    campaign._title, "sunday", campaign._sunday);

            // Every check above has already been evaluated, because "&" does not short-circuit;
            // the result is true only if all 25 checks hold.
            returnValue = hasCorrectTitleLength & hasCorrectNidLength & hasCorrectDescriptionLength & hasCorrectActive & hasCorrectBeacon & hasCorrectEnableSchedule &
            hasCorrectMonthlyCalendar & hasCorrectCalendar & hasCorrectBetweenTheHoursOf & hasCorrectTriggerType & hasCorrectAfter & hasCorrectFrequencyType & hasCorrectFrequencyUnit & hasCorrectEvery &
            hasCorrectProfile & hasCorrectTimingCalendar & hasCorrectTimingType & hasCorrectTimingUnit & hasCorrectMonday & hasCorrectTuesday & hasCorrectWednesday & hasCorrectThursday & hasCorrectFriday &
                    hasCorrectSaturday & hasCorrectSunday;

        } catch (RuntimeException e) {
            // After an exception, the checks following the one that threw are neither run nor
            // logged, and returnValue keeps its initial false.
            BCMSUtils.log("Exception in basic campaign data validation: " + e);
        }

        // Phase two runs even when phase one failed. It parses the strings and discards the
        // results, so only a parse failure or an exception counts here.
        try {
            // The plain calendar is parsed only for a scheduled campaign whose profile is not "Run
            // always during schedule"; that profile uses the monthly calendar in the third block
            // instead.
            if (campaign._calendar.length() > 0 && campaign._enableSchedule.equals(kKitzbuehelCampaignTrue) && !campaign._profile.equals(kKitzbuehelCampaignRunAlwaysDuringSchedule)) {
                // The split pieces are read by position: the first is the start date and the
                // second the end date.
                List<String> calendarData = BCMSUtils.splitDatesAndTime(campaign._calendar);
                String fromDate = ""; // from date (of start date)
                // With one piece, toDate falls back to fromDate, so a one-date calendar checks as
                // a one-day range; with no pieces both stay "" and parsing throws.
                if (calendarData.size() > 0)
                    fromDate = calendarData.get(0);
                String toDate = fromDate; // to date (of to date)
                if (calendarData.size() > 1)
                    toDate = calendarData.get(1);
                // Both ends must parse as MM/dd/yyyy. The parsed values are discarded, so only the
                // format is tested, not whether start comes before end.
                SimpleDateFormat calendarDateFormatter = BCMSUtils.getDateFormatter("MM/dd/yyyy");
                calendarDateFormatter.parse(fromDate);
                calendarDateFormatter.parse(toDate);
            }
            // The timing calendar is parsed only when the timing type is "Send at", whatever
            // enableSchedule holds.
            if (campaign._timingCalendar.length() > 0 && campaign._timingType.equals(kKitzbuehelCampaignSendAt)) {
                List<String> calendarData = BCMSUtils.splitDatesAndTime(campaign._timingCalendar);
                String fromDate = ""; // from date (of start date)
                // Here toDate holds a time of day and is parsed with HH:mm. It has no fallback, so
                // a timing calendar with only a date throws and fails.
                String toDate = ""; // time (of start date)
                if (calendarData.size() > 0)
                    fromDate = calendarData.get(0);
                if (calendarData.size() > 1)
                    toDate = calendarData.get(1);
                SimpleDateFormat calendarDateFormatter = BCMSUtils.getDateFormatter("MM/dd/yyyy");
                SimpleDateFormat calendarTimeFormatter = BCMSUtils.getDateFormatter("HH:mm");
                calendarDateFormatter.parse(fromDate);
                calendarTimeFormatter.parse(toDate);
            }
            // The monthly calendar is parsed only for a scheduled campaign with profile "Run
            // always during schedule". This is the opposite profile test of the first block, so at
            // most one of the two runs.
            if (campaign._monthlyCalendar.length() > 0 && campaign._enableSchedule.equals(kKitzbuehelCampaignTrue) && campaign._profile.equals(kKitzbuehelCampaignRunAlwaysDuringSchedule)) {
                List<String> calendarData = BCMSUtils.splitDatesAndTime(campaign._monthlyCalendar);
                String fromDate = ""; // from date (of start date)
                String fromTime = "";// from time (of start date)
                String toTime = ""; // to time (of to date)
                // Pieces are read as start date, start time, end date, end time. With four pieces
                // all four are set; with three, toTime stays "" and fails to parse; with one,
                // fromTime is "" and fails.
                if (calendarData.size() > 0)
                    fromDate = calendarData.get(0);
                // The end date defaults to the start date when fewer than three pieces exist, as
                // in the plain calendar.
                String toDate = fromDate; // to date (of to date)
                if (calendarData.size() > 1)
                    fromTime = calendarData.get(1);
                if (calendarData.size() > 2)
                    toDate = calendarData.get(2);
                if (calendarData.size() > 3)
                    toTime = calendarData.get(3);
                SimpleDateFormat calendarDateFormatter = BCMSUtils.getDateFormatter("MM/dd/yyyy");
                SimpleDateFormat calendarTimeFormatter = BCMSUtils.getDateFormatter("HH:mm");
                // The first failing parse throws and ends the block, so the order only decides
                // which error gets logged.
                calendarDateFormatter.parse(fromDate);
                calendarDateFormatter.parse(toDate);
                calendarTimeFormatter.parse(fromTime);
                calendarTimeFormatter.parse(toTime);
            }
        } catch (RuntimeException | ParseException e) {
            BCMSUtils.log("Exception in campaign data validation: " + e);
            // Overrides a passing phase one, so a campaign with valid fields but an unparseable
            // calendar is still rejected.
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Logs only when this check failed and every earlier check passed, so each validate call
     * prints at most one VALIDATION ERROR line. The value is quoted, so an empty string shows as
     * "".
     */
    public static void validationLog (boolean thisOK, boolean dataOK, String campaignTitle, String step, String value) {
        if (!thisOK && dataOK) {
            BCMSUtils.log ("CAMPAIGN [" + campaignTitle + "] VALIDATION ERROR: " + step + " value: \"" + value + "\"");
        }
    }
}
