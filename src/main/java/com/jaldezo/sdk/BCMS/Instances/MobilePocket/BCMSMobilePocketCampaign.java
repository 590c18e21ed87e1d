/*
 * Fills a BCMSCampaign from a server record, a map keyed by numeric strings, and then checks the
 * result. fillData copies each field, lowercasing the two unit fields. It then builds the
 * campaign's comma-separated beacon list from three sources: the record's own list, seven fixed
 * beacons, and, for each shop number, one or more beacons per category flag set to "1". validate
 * checks every field against length limits and allowed values, then checks that the date and time
 * strings used by the chosen schedule and timing parse. Call fillData before validate, since
 * validate reads the fields fillData sets and most of its checks fail when a field is still null.
 */
package com.jaldezo.sdk.BCMS.Instances.MobilePocket;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldezo.sdk.BCMS.BCMSBeacon;
import com.jaldezo.sdk.BCMS.BCMSCampaign;
import com.jaldezo.sdk.BCMS.BCMSUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members. The string constants are the exact values the record is compared
 * with, case included; only the unit values are matched after fillData has lowercased them.
 */
public class BCMSMobilePocketCampaign {

    // Campaign configuration constants
    public static final String kMobilePocketCampaignSendOnceOnly = "Send once only";
    public static final String kMobilePocketCampaignRunEachDay = "Run each day";
    public static final String kMobilePocketCampaignSendOnceEvery = "Send once every";
    public static final String kMobilePocketCampaignRunAlwaysDuringSchedule = "Run always during schedule";
    public static final String kMobilePocketCampaignRunOnlyOnTheseDays = "Run only on these days";
    public static final String kMobilePocketCampaignSendAt = "Send at";
    public static final String kMobilePocketCampaignSendDelayedAfter = "Send delayed after";
    /**
     * The three unit values are lowercase because fillData lowercases record keys 19 and 24 before
     * validate compares them with these constants.
     */
    public static final String kMobilePocketCampaignHours = "hours";
    private static final String kMobilePocketCampaignMinutes = "minutes";
    public static final String kMobilePocketCampaignDays = "days";

    /**
     * Flags in the record are strings, and only exactly "1" counts as set, both in fillData's
     * category checks and in validate's yes/no checks.
     */
    public static final String kMobilePocketCampaignTrue = "1";
    private static final String kMobilePocketCampaignFalse = "0";

    /**
     * Length limits used by validate. The title and nid limits are inclusive at both ends. The
     * four calendar-style limits are compared with <, so a 200-character string already fails.
     */
    private static final int kMobilePocketCampaignTitleMinLength = 1;
    private static final int kMobilePocketCampaignTitleMaxLength = 50;
    private static final int kMobilePocketCampaignNidMinLength = 1;
    private static final int kMobilePocketCampaignNidMaxLength = 1000;
    private static final int kMobilePocketCampaignDescriptionMaxLength = 120;
    /**
     * validate compares this minimum with >, so a link needs at least 2 characters, though the
     * prefix check alone already requires more than that.
     */
    private static final int kMobilePocketCampaignMedadataLinkMinLength = 1;
    private static final int kMobilePocketCampaignMedadataLinkMaxLength = 120;
    private static final int kMobilePocketCampaignCalendarMaxLength = 200;
    private static final int kMobilePocketCampaignTimingCalendarMaxLength = 200;
    private static final int kMobilePocketCampaignMonthlyCalendarMaxLength = 200;
    private static final int kMobilePocketCampaignBetweenTheHoursOfMaxLength = 200;
    private static final int kMobilePocketCampaignAfterMinLength = 1;
    /**
     * With a minimum of 0, an empty beacon list passes validation; only null or a list longer than
     * 10,000,000 characters fails.
     */
    private static final int kMobilePocketCampaignBeaconMinLength = 0;
    private static final int kMobilePocketCampaignBeaconMaxLength = 10000000;

    /**
     * The three trigger types validate accepts; the match is exact and case-sensitive.
     */
    public static final String kMobilePocketCampaignOnEnter = "On Enter";
    public static final String kMobilePocketCampaignOnExit = "On Exit";
    private static final String kMobilePocketCampaignOnEnterAndExit = "On Enter and Exit";
    private static final String kMobilePocketCampaignInstantly = "Instantly";
    private static final String kMobilePocketCampaignSendAlways = "Send always";
    /**
     * Record key of the shop list, which fillData expects as shop numbers separated by a comma and
     * one space.
     */
    private static final String kMobilePocketPagroShop = "54";

    /**
     * Record keys 32 to 53, except 36 and 37, each hold one category flag. fillData turns every
     * flag set to "1" into fixed beacon minors under each shop's major.
     */
    private static final String kMobilePocketBatterien = "32";
    private static final String kMobilePocketDruckerHP = "33";
    private static final String kMobilePocketPagroKopierpapier = "34";
    private static final String kMobilePocketPagroOrdner = "35";
    private static final String kMobilePocketEtiketten = "38";
    private static final String kMobilePocketSoftware = "39";
    private static final String kMobilePocketKassenbereich = "40";
    private static final String kMobilePocketPagroLeertontraeger = "41";
    private static final String kMobilePocketNotebooksTablets = "42";
    private static final String kMobilePocketNotebooktaschen = "43";
    private static final String kMobilePocketPCZubehoerLogitech = "44";
    private static final String kMobilePocketMicrosoft = "45";
    private static final String kMobilePocketPCZubehoerMicrosoft = "46";
    private static final String kMobilePocketPagroSichthuellen = "47";
    private static final String kMobilePocketSimKarten = "48";
    private static final String kMobilePocketSmartphonesTabletsHuawei = "49";
    private static final String kMobilePocketDruckerpatronenCanon = "50";
    private static final String kMobilePocketDruckerpatronenEpson = "51";
    private static final String kMobilePocketDruckerpatronenHP = "52";
    private static final String kMobilePocketDruckerpatronenPeach = "53";

    /**
     * Every metadata link must begin with this prefix to pass validate.
     */
    private static final String kMobilePocketMetadataLinkPrefix = "mobilepocket://";

    public static final int kMobilePocketPagroBeacons = 26;

    public static final int kMobilePocketPagroShops = 147;

    /**
     * Copies a record keyed by numeric strings into the campaign and builds its comma-separated
     * beacon list. A null record leaves the campaign untouched. Missing keys become "".
     */
    public static void fillData(BCMSCampaign campaign, LinkedTreeMap campaignData) {
        // A RuntimeException ends the fill early and is caught below. A ClassCastException when a
        // value is not a String is one example. Fields assigned before it keep their new values
        // and the rest keep whatever they held before the call.
        try {
            if (campaignData != null) {
                // Keys 2, 6, 8, 9 and 10 are never read. Each value is cast to String, so a number
                // or nested map under any key read here stops the fill through the catch below.
                campaign._nid = campaignData.get("1") != null ? (String)campaignData.get("1") : "";

                campaign._active = campaignData.get("3") != null ? (String)campaignData.get("3") : "";
                campaign._title = campaignData.get("4") != null ? (String)campaignData.get("4") : "";

                campaign._description = campaignData.get("5") != null ? (String)campaignData.get("5") : "";
                campaign._metadataLink = campaignData.get("7") != null ? (String)campaignData.get("7") : "";

                // Key 11 is the record's own beacon list and starts the result. A comma is added
                // only when the list is non-empty and lacks one, so appended entries stay
                // separated and an empty list does not begin with a comma.
                campaign._beacon = campaignData.get("11") != null ? (String)campaignData.get("11") : "";
                if (campaign._beacon.length() > 0 && !campaign._beacon.endsWith(",")) {
                    campaign._beacon += ",";
                }
                campaign._enableSchedule = campaignData.get("12") != null ? (String)campaignData.get("12") : "";
                campaign._monthlyCalendar = campaignData.get("13") != null ? (String)campaignData.get("13") : "";
                campaign._calendar = campaignData.get("14") != null ? (String)campaignData.get("14") : "";
                campaign._betweenTheHoursOf = campaignData.get("15") != null ? (String)campaignData.get("15") : "";
                campaign._triggerType = campaignData.get("16") != null ? (String)campaignData.get("16") : "";
                campaign._after = campaignData.get("17") != null ? (String)campaignData.get("17") : "";
                campaign._frequencyType = campaignData.get("18") != null ? (String)campaignData.get("18") : "";
                // Lowercased so that values such as "Hours" or "DAYS" still match the lowercase
                // unit constants in validate.
                campaign._frequencyUnit = campaignData.get("19") != null ? ((String)campaignData.get("19")).toLowerCase() : "";
                campaign._every = campaignData.get("20") != null ? (String)campaignData.get("20") : "";
                campaign._profile = campaignData.get("21") != null ? (String)campaignData.get("21") : "";
                campaign._timingCalendar = campaignData.get("22") != null ? (String)campaignData.get("22") : "";
                campaign._timingType = campaignData.get("23") != null ? (String)campaignData.get("23") : "";
                // Same lowercasing as the frequency unit, for the same reason.
                campaign._timingUnit = campaignData.get("24") != null ? ((String)campaignData.get("24")).toLowerCase() : "";
                campaign._monday = campaignData.get("25") != null ? (String)campaignData.get("25") : "";
                campaign._tuesday = campaignData.get("26") != null ? (String)campaignData.get("26") : "";
                campaign._wednesday = campaignData.get("27") != null ? (String)campaignData.get("27") : "";
                campaign._thursday = campaignData.get("28") != null ? (String)campaignData.get("28") : "";
                campaign._friday = campaignData.get("29") != null ? (String)campaignData.get("29") : "";
                campaign._saturday = campaignData.get("30") != null ? (String)campaignData.get("30") : "";
                campaign._sunday = campaignData.get("31") != null ? (String)campaignData.get("31") : "";

                // pre-defined domain beacons
                String batterien = campaignData.get(kMobilePocketBatterien) != null ? (String)campaignData.get(kMobilePocketBatterien) : "";
                String druckerHP = campaignData.get(kMobilePocketDruckerHP) != null ? (String)campaignData.get(kMobilePocketDruckerHP) : "";
                String kopierpapier = campaignData.get(kMobilePocketPagroKopierpapier) != null ? (String)campaignData.get(kMobilePocketPagroKopierpapier) : "";
                String ordner = campaignData.get(kMobilePocketPagroOrdner) != null ? (String)campaignData.get(kMobilePocketPagroOrdner) : "";
                String etiketten = campaignData.get(kMobilePocketEtiketten) != null ? (String)campaignData.get(kMobilePocketEtiketten) : "";
                String software = campaignData.get(kMobilePocketSoftware) != null ? (String)campaignData.get(kMobilePocketSoftware) : "";
                String kassenbereich = campaignData.get(kMobilePocketKassenbereich) != null ? (String)campaignData.get(kMobilePocketKassenbereich) : "";
                String leertontraeger = campaignData.get(kMobilePocketPagroLeertontraeger) != null ? (String)campaignData.get(kMobilePocketPagroLeertontraeger) : "";
                String notebooksTablets = campaignData.get(kMobilePocketNotebooksTablets) != null ? (String)campaignData.get(kMobilePocketNotebooksTablets) : "";
                String notebooktaschen = campaignData.get(kMobilePocketNotebooktaschen) != null ? (String)campaignData.get(kMobilePocketNotebooktaschen) : "";
                String pcZubehoerLogitech = campaignData.get(kMobilePocketPCZubehoerLogitech) != null ? (String)campaignData.get(kMobilePocketPCZubehoerLogitech) : "";
                String microsoft = campaignData.get(kMobilePocketMicrosoft) != null ? (String)campaignData.get(kMobilePocketMicrosoft) : "";
                String pcZubehoerMicrosoft = campaignData.get(kMobilePocketPCZubehoerMicrosoft) != null ? (String)campaignData.get(kMobilePocketPCZubehoerMicrosoft) : "";
                String sichthuellen = campaignData.get(kMobilePocketPagroSichthuellen) != null ? (String)campaignData.get(kMobilePocketPagroSichthuellen) : "";
                String simKarten = campaignData.get(kMobilePocketSimKarten) != null ? (String)campaignData.get(kMobilePocketSimKarten) : "";
                String smartphonesTabletsHuawei = campaignData.get(kMobilePocketSmartphonesTabletsHuawei) != null ? (String)campaignData.get(kMobilePocketSmartphonesTabletsHuawei) : "";
                String druckerpatronenCanon = campaignData.get(kMobilePocketDruckerpatronenCanon) != null ? (String)campaignData.get(kMobilePocketDruckerpatronenCanon) : "";
                String druckerpatronenEpson = campaignData.get(kMobilePocketDruckerpatronenEpson) != null ? (String)campaignData.get(kMobilePocketDruckerpatronenEpson) : "";
                String druckerpatronenHP = campaignData.get(kMobilePocketDruckerpatronenHP) != null ? (String)campaignData.get(kMobilePocketDruckerpatronenHP) : "";
                String druckerpatronenPeach = campaignData.get(kMobilePocketDruckerpatronenPeach) != null ? (String)campaignData.get(kMobilePocketDruckerpatronenPeach) : "";

                // fixed beacons of major 1, always added
                BCMSBeacon beacon = new BCMSBeacon();
                // One BCMSBeacon is reused for every entry. Major and minor are overwritten and
                // getFullUUID is read right after each change, so every entry reflects only the
                // values set just before it.
                beacon._major = 1;
                beacon._minor = 12561;
                // Each entry is followed by a comma; the single trailing comma left at the end is
                // trimmed after the shop loop.
                campaign._beacon += beacon.getFullUUID();
                campaign._beacon += ",";

                // These seven entries with major 1 are added whatever the record holds, so from
                // here on the list is never empty.
                beacon._major = 1;
                beacon._minor = 12556;
                campaign._beacon += beacon.getFullUUID();
                campaign._beacon += ",";

                beacon._major = 1;
                beacon._minor = 12802;
                campaign._beacon += beacon.getFullUUID();
                campaign._beacon += ",";

                beacon._major = 1;
                beacon._minor = 13408;
                campaign._beacon += beacon.getFullUUID();
                campaign._beacon += ",";

                beacon._major = 1;
                beacon._minor = 13114;
                campaign._beacon += beacon.getFullUUID();
                campaign._beacon += ",";

                beacon._major = 1;
                beacon._minor = 11471;
                campaign._beacon += beacon.getFullUUID();
                campaign._beacon += ",";

                beacon._major = 1;
                beacon._minor = 12622;
                campaign._beacon += beacon.getFullUUID();
                campaign._beacon += ",";

                // campaign beacons
                String shopList = campaignData.get(kMobilePocketPagroShop) != null ? (String)campaignData.get(kMobilePocketPagroShop) : "";

                // shop 173 is always appended to the list
                if (shopList.endsWith(",")) {
                    // Example: "5," becomes "5, 173" and "5, 7" becomes "5, 7, 173". An empty list
                    // becomes ", 173", whose empty first token fails to parse and is skipped.
                    shopList += " 173";
                } else {
                    shopList += ", 173";
                }

                // Splitting on the exact two-character separator ", " means "5,7" stays one token
                // and fails to parse. " 7" with an extra space also fails, since parseInt does not
                // trim whitespace.
                String[] shopsSplit = shopList.split(", ");
                List<String> shops = Arrays.asList(shopsSplit);

                // For each shop, every set flag adds its minors under that shop's major. Example:
                // shops 5 and 173 with flags 32 and 35 set give 2 × (1 + 3) = 8 entries after the
                // seven fixed ones.
                for (String shop : shops) {
                    int counter;
                    try {
                        counter = Integer.parseInt(shop);
                    } catch (NumberFormatException nfe) {
                        BCMSUtils.log("VALIDATION ERROR - invalid shop major value.");
                        // This skips only this token. The shops after a bad token, including the
                        // trailing 173, are still processed.
                        continue;
                    }
                    // Shop numbers must be 0 to 300, both ends inclusive, because each one becomes
                    // the beacon major. An out-of-range value is skipped the same way.
                    if (counter < 0 || counter > 300) {
                        // Example: token "301" or "-1" is logged and skipped, while "0" and "300"
                        // are accepted as majors.
                        BCMSUtils.log("VALIDATION ERROR - counter " + counter + " is out of range.");
                        continue;
                    }

                    // Set once per shop; every category entry added below for this shop shares
                    // this major.
                    beacon._major = counter;

                    // Flags are compared with equals, so only "1" sets one. Values such as "true",
                    // "01" or an empty string from a missing key add nothing.
                    if (batterien.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 16;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (druckerHP.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 7;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (kopierpapier.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 18;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    // This flag adds three entries per shop, minors 19 to 21. The flags under keys
                    // 38 and 52 add two entries each, and all other flags add one.
                    if (ordner.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 19;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                        beacon._minor = 20;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                        beacon._minor = 21;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (etiketten.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 2;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                        beacon._minor = 3;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (software.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 14;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (kassenbereich.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 24;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (leertontraeger.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 23;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (notebooksTablets.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 1;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (notebooktaschen.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 5;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (pcZubehoerLogitech.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 11;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (microsoft.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 12;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (pcZubehoerMicrosoft.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 13;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (sichthuellen.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 22;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (simKarten.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 17;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (smartphonesTabletsHuawei.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 10;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (druckerpatronenCanon.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 4;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    if (druckerpatronenEpson.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 6;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    // Two entries per shop, minors 8 and 9, written in that order.
                    if (druckerpatronenHP.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 8;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                        beacon._minor = 9;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                    // The order of these checks fixes the order of entries inside each shop's
                    // group, not their numeric minor order.
                    if (druckerpatronenPeach.equals(kMobilePocketCampaignTrue)) {
                        beacon._minor = 15;
                        campaign._beacon += beacon.getFullUUID();
                        campaign._beacon += ",";
                    }
                }

                // cut-off the ending comma
                if (campaign._beacon.endsWith(",")) {
                    // Drops the one trailing comma left by the last append. After a complete fill
                    // this always runs, because every append ends with a comma.
                    campaign._beacon = BCMSUtils.safeSubstring(campaign._beacon, 0, campaign._beacon.length() - 1);
                }
            }
        } catch(RuntimeException re) {
            // Only RuntimeException is caught and nothing reaches the caller, so a partly filled
            // campaign is left for validate to reject.
            BCMSUtils.log("Exception when filling campaign data: " + re);
        }
    }

    /**
     * Returns true only when every field check passes and every date and time string that applies
     * parses. Two try blocks run in order, and either one can set the result to false.
     */
    public static boolean validate(BCMSCampaign campaign) {
        // Assigned on both paths of the first try block, so the second block can only lower it to
        // false, never raise it.
        boolean validationResult;

        // basic campaign data validation
        try {
            boolean thisOK;
            boolean dataOK;

            // Title must be 1 to 50 characters inclusive. Its log call passes dataOK as true, so a
            // bad title is always logged.
            thisOK = (campaign._title != null && campaign._title.length() >= kMobilePocketCampaignTitleMinLength && campaign._title.length() <= kMobilePocketCampaignTitleMaxLength);
            validationLog(thisOK, true, campaign._title, "title", campaign._title);
            dataOK = thisOK;

            // No null check here: a null nid throws, and the catch sets the result false. All
            // later field checks in this block are then skipped without any log line.
            thisOK = (campaign._nid.length() >= kMobilePocketCampaignNidMinLength && campaign._nid.length() <= kMobilePocketCampaignNidMaxLength);
            validationLog(thisOK, dataOK, campaign._title, "nid", campaign._nid);
            dataOK &= thisOK;

            // At most 120 characters, and empty is allowed; null throws like nid.
            thisOK = (campaign._description.length() <= kMobilePocketCampaignDescriptionMaxLength);
            validationLog(thisOK, dataOK, campaign._title, "description", campaign._description);
            dataOK &= thisOK;

            // Must be exactly "1" or "0", so the empty string fillData stores for a missing key
            // fails.
            thisOK = (campaign._active != null && (campaign._active.equals(kMobilePocketCampaignTrue) || campaign._active.equals(kMobilePocketCampaignFalse)));
            validationLog(thisOK, dataOK, campaign._title, "active", campaign._active);
            dataOK &= thisOK;

            // Length must exceed 1 and be at most 120, and the link must start with the prefix
            // constant.
            thisOK = (campaign._metadataLink != null && campaign._metadataLink.length() > kMobilePocketCampaignMedadataLinkMinLength && campaign._metadataLink.length() <= kMobilePocketCampaignMedadataLinkMaxLength && campaign._metadataLink.startsWith(kMobilePocketMetadataLinkPrefix));
            validationLog(thisOK, dataOK, campaign._title, "metadataLink", campaign._metadataLink);
            dataOK &= thisOK;

            // Only null or a list over 10,000,000 characters fails here; the content of the
            // entries is not checked.
            thisOK = (campaign._beacon != null && campaign._beacon.length() >= kMobilePocketCampaignBeaconMinLength && campaign._beacon.length() <= kMobilePocketCampaignBeaconMaxLength);
            validationLog(thisOK, dataOK, campaign._title, "beacon", campaign._beacon);
            dataOK &= thisOK;

            thisOK = (campaign._enableSchedule != null && (campaign._enableSchedule.equals(kMobilePocketCampaignTrue) || campaign._enableSchedule.equals(kMobilePocketCampaignFalse)));
            validationLog(thisOK, dataOK, campaign._title, "enableSchedule", campaign._enableSchedule);
            dataOK &= thisOK;

            // The three calendar strings may be empty but must be shorter than 200 characters. A
            // null one throws and fails the whole block.
            thisOK = (campaign._monthlyCalendar.length() < kMobilePocketCampaignMonthlyCalendarMaxLength);
            validationLog(thisOK, dataOK, campaign._title, "monthlyCalendar", campaign._monthlyCalendar);
            dataOK &= thisOK;

            thisOK = (campaign._calendar.length() < kMobilePocketCampaignCalendarMaxLength);
            validationLog(thisOK, dataOK, campaign._title, "calendar", campaign._calendar);
            dataOK &= thisOK;

            thisOK = (campaign._betweenTheHoursOf.length() < kMobilePocketCampaignBetweenTheHoursOfMaxLength);
            validationLog(thisOK, dataOK, campaign._title, "betweenTheHoursOf", campaign._betweenTheHoursOf);
            dataOK &= thisOK;

            // Must equal one of the three trigger constants exactly; the empty string from a
            // missing key fails.
            thisOK = (campaign._triggerType != null && (campaign._triggerType.equals(kMobilePocketCampaignOnEnter) || campaign._triggerType.equals(kMobilePocketCampaignOnExit) || campaign._triggerType.equals(kMobilePocketCampaignOnEnterAndExit)));
            validationLog(thisOK, dataOK, campaign._title, "triggerType", campaign._triggerType);
            dataOK &= thisOK;

            // Passes when after is null or empty. Otherwise it must parse as an int of 0 or more:
            // "-1" fails, and "abc" throws NumberFormatException, which the catch turns into
            // false.
            thisOK = !(campaign._after != null && campaign._after.length() >= kMobilePocketCampaignAfterMinLength && Integer.parseInt(campaign._after) <= -1);
            validationLog(thisOK, dataOK, campaign._title, "after", campaign._after);
            dataOK &= thisOK;

            // The send-always value is accepted here as well as the two public frequency
            // constants.
            thisOK = (campaign._frequencyType != null && (campaign._frequencyType.equals(kMobilePocketCampaignSendAlways) || campaign._frequencyType.equals(kMobilePocketCampaignSendOnceOnly) || campaign._frequencyType.equals(kMobilePocketCampaignSendOnceEvery)));
            validationLog(thisOK, dataOK, campaign._title, "frequencyType", campaign._frequencyType);
            dataOK &= thisOK;

            // Compared with the lowercase constants; fillData has already lowercased this value.
            thisOK = (campaign._frequencyUnit != null && (campaign._frequencyUnit.equals(kMobilePocketCampaignDays) || campaign._frequencyUnit.equals(kMobilePocketCampaignHours) || campaign._frequencyUnit.equals(kMobilePocketCampaignMinutes)));
            validationLog(thisOK, dataOK, campaign._title, "frequencyUnit", campaign._frequencyUnit);
            dataOK &= thisOK;

            // Unlike after, every has no empty case. Parsing "" throws and fails validation, so
            // the value must be a whole number of 0 or more; for example, "0" passes and "-1"
            // fails.
            thisOK = (Integer.parseInt(campaign._every) > -1);
            validationLog(thisOK, dataOK, campaign._title, "every", campaign._every);
            dataOK &= thisOK;

            // Must be one of the three profile constants; a null profile throws and fails the
            // block.
            thisOK = (campaign._profile.equals(kMobilePocketCampaignRunAlwaysDuringSchedule) || campaign._profile.equals(kMobilePocketCampaignRunEachDay) || campaign._profile.equals(kMobilePocketCampaignRunOnlyOnTheseDays));
            validationLog(thisOK, dataOK, campaign._title, "profile", campaign._profile);
            dataOK &= thisOK;

            thisOK = (campaign._timingCalendar.length() < kMobilePocketCampaignTimingCalendarMaxLength);
            validationLog(thisOK, dataOK, campaign._title, "timingCalendar", campaign._timingCalendar);
            dataOK &= thisOK;

            // Instantly, send-delayed-after and send-at are the only accepted timing types.
            thisOK = (campaign._timingType != null && (campaign._timingType.equals(kMobilePocketCampaignInstantly) || campaign._timingType.equals(kMobilePocketCampaignSendDelayedAfter) || campaign._timingType.equals(kMobilePocketCampaignSendAt)));
            validationLog(thisOK, dataOK, campaign._title, "timingType", campaign._timingType);
            dataOK &= thisOK;

            // Same unit rule as the frequency unit, with no null check before equals.
            thisOK = (campaign._timingUnit.equals(kMobilePocketCampaignDays) || campaign._timingUnit.equals(kMobilePocketCampaignHours) || campaign._timingUnit.equals(kMobilePocketCampaignMinutes));
            validationLog(thisOK, dataOK, campaign._title, "timingUnit", campaign._timingUnit);
            dataOK &= thisOK;

            // Each weekday flag may be "1", "0" or empty, and empty is what fillData stores for a
            // missing key.
            thisOK = (campaign._monday.equals(kMobilePocketCampaignTrue) || campaign._monday.equals(kMobilePocketCampaignFalse) || campaign._monday.equals(""));
            validationLog(thisOK, dataOK, campaign._title, "monday", campaign._monday);
            dataOK &= thisOK;

            thisOK = (campaign._tuesday.equals(kMobilePocketCampaignTrue) || campaign._tuesday.equals(kMobilePocketCampaignFalse) || campaign._tuesday.equals(""));
            validationLog(thisOK, dataOK, campaign._title, "tuesday", campaign._tuesday);
            dataOK &= thisOK;

            thisOK = (campaign._wednesday.equals(kMobilePocketCampaignTrue) || campaign._wednesday.equals(kMobilePocketCampaignFalse) || campaign._wednesday.equals(""));
            validationLog(thisOK, dataOK, campaign._title, "wednesday", campaign._wednesday);
            dataOK &= thisOK;

            thisOK = (campaign._thursday.equals(kMobilePocketCampaignTrue) || campaign._thursday.equals(kMobilePocketCampaignFalse) || campaign._thursday.equals(""));
            validationLog(thisOK, dataOK, campaign._title, "thursday", campaign._thursday);
            dataOK &= thisOK;

            thisOK = (campaign._friday.equals(kMobilePocketCampaignTrue) || campaign._friday.equals(kMobilePocketCampaignFalse) || campaign._friday.equals(""));
            validationLog(thisOK, dataOK, campaign._title, "friday", campaign._friday);
            dataOK &= thisOK;

            thisOK = (campaign._saturday.equals(kMobilePocketCampaignTrue) || campaign._saturday.equals(kMobilePocketCampaignFalse) || campaign._saturday.equals(""));
            validationLog(thisOK, dataOK, campaign._title, "saturday", campaign._saturday);
            dataOK &= thisOK;

            thisOK = (campaign._sunday.equals(kMobilePocketCampaignTrue) || campaign._sunday.equals(kMobilePocketCampaignFalse) || campaign._sunday.equals(""));
            validationLog(thisOK, dataOK, campaign._title, "sunday", campaign._sunday);
            dataOK &= thisOK;

            // True only if every check above passed, since each one was combined into dataOK with
            // &=.
            validationResult = dataOK;
        } catch (RuntimeException re) {
            // The checks after the one that threw are not reached, so their failures are never
            // logged.
            BCMSUtils.log("Exception in basic campaign data validation: " + re);
            validationResult = false;
        }

        // more campaign data validation
        try{
            // This block runs even when the first one failed and only checks that strings parse;
            // the parsed dates are discarded. The calendar is parsed only when scheduling is "1"
            // and the profile is not run-always-during-schedule.
            if (campaign._calendar.length() > 0 && campaign._enableSchedule.equals(kMobilePocketCampaignTrue)) {
                if (!campaign._profile.equals(kMobilePocketCampaignRunAlwaysDuringSchedule)) {
                    List<String> calendarDates = BCMSUtils.splitDatesAndTime(campaign._calendar);
                    // the string: "01/24/2017" : months/days/years
                    String dateFrom = (calendarDates.size() > 0) ? calendarDates.get(0) : "";
                    // A single date is treated as a one-day range, so dateTo falls back to
                    // dateFrom. An empty list leaves dateFrom as "", and parsing that throws
                    // ParseException.
                    String dateTo = (calendarDates.size() > 1) ? calendarDates.get(1) : dateFrom;
                    SimpleDateFormat sdf = BCMSUtils.getDateFormatter("MM/dd/yyyy");
                    sdf.parse(dateFrom);
                    sdf.parse(dateTo);
                }
            }
            if (campaign._timingCalendar.length() > 0) {
                // Only send-at timing needs a date and a time. Both default to "", so a string
                // lacking either part fails to parse.
                if (campaign._timingType.equals(kMobilePocketCampaignSendAt)) {
                    List<String> calendarDateAndTime = BCMSUtils.splitDatesAndTime(campaign._timingCalendar);
                    String date = (calendarDateAndTime.size() > 0) ? calendarDateAndTime.get(0) : "";   // value = "01/24/2017" : months/days/years
                    String time = (calendarDateAndTime.size() > 1) ? calendarDateAndTime.get(1) : "";   // value = "16:36"
                    SimpleDateFormat sdf = BCMSUtils.getDateFormatter("MM/dd/yyyy");
                    SimpleDateFormat stf = BCMSUtils.getDateFormatter("HH:mm");
                    sdf.parse(date);
                    stf.parse(time);
                }
            }
            if (campaign._monthlyCalendar.length() > 0 && campaign._enableSchedule.equals(kMobilePocketCampaignTrue)) {
                // Checked in the opposite profile case from the calendar above: only under
                // run-always-during-schedule. The parts are read in order as start date, start
                // time, end date and end time.
                if (campaign._profile.equals(kMobilePocketCampaignRunAlwaysDuringSchedule)) {
                    List<String> calendarDateTimeFromAndTo = BCMSUtils.splitDatesAndTime(campaign._monthlyCalendar);
                    String dateFrom = (calendarDateTimeFromAndTo.size() > 0) ? calendarDateTimeFromAndTo.get(0) : "";   // value = "01/24/2017" : months/days/years
                    String timeFrom = (calendarDateTimeFromAndTo.size() > 1) ? calendarDateTimeFromAndTo.get(1) : "";  // value = "16:36"
                    // The end date falls back to the start date, but both times fall back to "",
                    // so both times must be present for the parse checks to pass.
                    String dateTo = (calendarDateTimeFromAndTo.size() > 2) ? calendarDateTimeFromAndTo.get(2) : dateFrom;    // value = "01/24/2017" : months/days/years
                    String timeTo = (calendarDateTimeFromAndTo.size() > 3) ? calendarDateTimeFromAndTo.get(3) : "";    // value = "16:36"
                    SimpleDateFormat sdf = BCMSUtils.getDateFormatter("MM/dd/yyyy");
                    SimpleDateFormat stf = BCMSUtils.getDateFormatter("HH:mm");
                    sdf.parse(dateFrom);
                    sdf.parse(dateTo);
                    stf.parse(timeFrom);
                    stf.parse(timeTo);
                }
            }
        } catch (RuntimeException | ParseException re) {
            // ParseException is a checked exception and is listed beside RuntimeException. Either
            // one makes the result false, whatever the first block decided.
            BCMSUtils.log("Exception in campaign data validation: " + re);
            validationResult = false;
        }

        return validationResult;
    }

    /**
     * +++ THIS IS A LOWER-LEVEL HELPER FUNCTION +++
     * for logging campaigns's data validation
     *
     * @param thisOK         indicates whether this value is OK
     * @param dataOK         indicates whether all the data is OK
     * @param campaignTitle  campaign document title
     * @param step           name (key) of the field that is being validated
     * @param value          actual value of this field
     */
    public static void validationLog(boolean thisOK, boolean dataOK, String campaignTitle, String step, String value) {
        // Logs only the first failing field, because dataOK is the combined result before this
        // check. Example: a bad nid is logged, but a bad description after it is not, since dataOK
        // is already false by then.
        if (!thisOK && dataOK) {
            BCMSUtils.log("CAMPAIGN [" + campaignTitle + "] VALIDATION ERROR: " + step + " value: \"" + value + "\"");
        }
    }

}
