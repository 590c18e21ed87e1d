/*
 * Static helpers for counting days between dates, splitting date-range text, taking substrings,
 * building GMT date formatters, parsing dates and logging. Every method except log catches
 * RuntimeException, logs it through log and returns a fallback: 0, an empty list, "" or null.
 * splitDatesAndTime relies on safeSubstring, where an end of 0 means "to the end of the string".
 */
package com.jaldezo.sdk.BCMS;

import com.jaldezo.sdk.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BCMSUtils {

    /**
     * Returns a non-negative count of calendar days, taken from day-of-year and year fields, and
     * returns 0 if either argument is null.
     */
    public static int daysBetweenDate(Calendar date1, Calendar date2) {
        int between = 0;
        try {
            // Clones are used because the loop below moves fromDate back by years; the callers'
            // calendars stay unchanged.
            Calendar fromDate = (Calendar)date1.clone();
            Calendar toDate = (Calendar)date2.clone();

            if (fromDate.get(Calendar.YEAR) == toDate.get(Calendar.YEAR)) {
                between = Math.abs(fromDate.get(Calendar.DAY_OF_YEAR) - toDate.get(Calendar.DAY_OF_YEAR));
            } else {
                // make fromDate the later date
                if (toDate.get(Calendar.YEAR) > fromDate.get(Calendar.YEAR)) {
                    Calendar tempDate = fromDate;
                    fromDate = toDate;
                    toDate = tempDate;
                }

                int d1 = fromDate.get(Calendar.DAY_OF_YEAR);
                int d2 = 0;
                // Each step back adds the full length of the year just reached, covering every
                // year from just before the later date's year down to the earlier date's year.
                while (fromDate.get(Calendar.YEAR) > toDate.get(Calendar.YEAR)) {
                    fromDate.add(Calendar.YEAR, -1);
                    d2 += fromDate.getActualMaximum(Calendar.DAY_OF_YEAR);
                }
                // Later date on day 2 of a year that follows a 366-day year, earlier date on day
                // 365 of that year: d2 = 366, so the result is 366 - 365 + 2 = 3.
                between = d2 - toDate.get(Calendar.DAY_OF_YEAR) + d1;
            }
        } catch ( RuntimeException e ) {
            BCMSUtils.log("Exception in daysBetweenDate: " + e);
        }
        return between;
    }

    /**
     * Splits ranges built from " to " between dates and " - " before a time. "A - 10:00 to B -
     * 12:00" gives [A, 10:00, B, 12:00], "A to B" gives [A, B], "A - 10:00" gives [A, 10:00], "A"
     * gives [A], and null gives an empty list. A separator at the very start or end yields "" for
     * that piece.
     */
    public static List<String> splitDatesAndTime(String dateTime) {
        List<String> dateList = new ArrayList<String>();
        try {
            if (dateTime != null) {
                // Only "\n" is removed, so text split across lines is joined with no space in
                // between.
                while (dateTime.contains("\n")) {
                    dateTime = dateTime.replaceAll("\n", "");
                }
                int tt = dateTime.indexOf(" to ");
                int lt = " to ".length();
                if (tt != -1) {
                    String firstPartAll = safeSubstring(dateTime, 0, tt);
                    String secondPartAll = safeSubstring(dateTime, tt + lt, 0);
                    if (firstPartAll.contains(" - ") && secondPartAll.contains(" - ")) {
                        int dt = firstPartAll.indexOf(" - ");
                        int ld = " - ".length();
                        String firstPart = safeSubstring(firstPartAll, 0, dt);
                        String firstPartTime = safeSubstring(firstPartAll, dt + ld, 0);

                        dt = secondPartAll.indexOf(" - ");
                        ld = " - ".length();
                        String secondPart = safeSubstring(secondPartAll, 0, dt);
                        String secondPartTime = safeSubstring(secondPartAll, dt + ld, 0);

                        dateList.add(firstPart);
                        dateList.add(firstPartTime);
                        dateList.add(secondPart);
                        dateList.add(secondPartTime);
                    } else if (firstPartAll.contains(" - ") && !secondPartAll.contains(" - ")) {
                        int dt = firstPartAll.indexOf(" - ");
                        int ld = " - ".length();
                        String firstPart = safeSubstring(firstPartAll, 0, dt);
                        String firstPartTime = safeSubstring(firstPartAll, dt + ld, 0);

                        dateList.add(firstPart);
                        dateList.add(firstPartTime);
                        dateList.add(firstPart);
                        dateList.add(secondPartAll);
                    } else {
                        // This also covers a time only on the end side: "A to B - 12:00" gives [A,
                        // "B - 12:00"].
                        dateList.add(firstPartAll);
                        dateList.add(secondPartAll);
                    }
                } else {
                    if (dateTime.contains(" - ")) {
                        int dt = dateTime.indexOf(" - ");
                        int ld = " - ".length();
                        String firstPart = safeSubstring(dateTime, 0, dt);
                        String firstPartTime = safeSubstring(dateTime, dt + ld, 0);
                        dateList.add(firstPart);
                        dateList.add(firstPartTime);
                    } else {
                        dateList.add(dateTime);
                    }
                }
            }
        } catch ( RuntimeException e ) {
            BCMSUtils.log("Exception in splitDatesAndTime: " + e);
        }
        return dateList;
    }


    /**
     * There are two modes: start 0 with end > 0 takes a prefix, and start > 0 with end 0 takes the
     * rest. Anything else, a null or empty s, or a start or end not below the length returns "",
     * so safeSubstring("abc", 0, 3) gives "".
     */
    public static String safeSubstring(String s, int start, int end) {
        String newString = "";
        try {
            if (s != null && s.length() > 0 && start < s.length() && end < s.length()) {
                if (start == 0 && end > 0) {
                    newString = s.substring(0, end);
                } else if (start > 0 && end == 0) {
                    newString = s.substring(start, s.length());
                }
            }
        } catch ( RuntimeException e ) {
            BCMSUtils.log("Exception in safeSubstring: " + e);
        }
        return newString;
    }

    /**
     * The formatter works in GMT; an invalid or null pattern makes the constructor throw, and null
     * is returned.
     */
    public static SimpleDateFormat getDateFormatter(String format) {
        SimpleDateFormat formatter = null;
        try {
            formatter = new SimpleDateFormat(format);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        } catch ( RuntimeException e ) {
            BCMSUtils.log("Exception in getDateFormatter: " + e);
        }
        return formatter;
    }

    /**
     * Messages are written only when the SDK enables logging, always at error level and prefixed
     * with the log tag and ": ".
     */
    public static void log(String s) {
        if (BCMSSDK.sharedManager().isLoggingEnabled()) {
            Logger.log.logError(BCMSSettings._kLogTag + ": " + s);
        }
    }

    /**
     * The pattern runs the four-digit year straight into hours and minutes with no separator and
     * uses the default time zone. Unparseable or null input returns null.
     */
    public static Date stringDateTimeToDateTime(String s) {
        Date date = null;
        try {
            DateFormat dateFormatWithHours = new SimpleDateFormat("MM/dd/yyyyHH:mm");
            try {
                date = dateFormatWithHours.parse(s);
            } catch (ParseException exc) {}
        } catch ( RuntimeException e ) {
            BCMSUtils.log("Exception in stringDateTimeToDateTime: " + e);
        }
        return date;
    }

    /**
     * The result uses the default time zone; if setTime throws, the calendar already created is
     * returned still holding the current time.
     */
    public static Calendar toCalendar(Date date){
        Calendar cal = null;
        try {
            cal = Calendar.getInstance();
            cal.setTime(date);
        } catch ( RuntimeException e ) {
            BCMSUtils.log("Exception in toCalendar: " + e);
        }
        return cal;
    }
}
