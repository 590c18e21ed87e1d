/*
 * Formats and parses dates in the yyyy-MM-dd'T'HH:mm:ss pattern and shifts dates by whole days
 * with Calendar.
 */
package at.calnoren.bssbase.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BssDateUtils
{
    /**
     * One formatter without a zone in its pattern, shared by getCurrentDate and getDateFromString,
     * so both use the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public static String getCurrentDate()
    {
        Date now = new Date();

        return dateTimeFormat.format(now);
    }

    /**
     * Null input, or text not matching the pattern, returns null; parse errors are logged.
     */
    public static Date getDateFromString(String dateString)
    {
        if (dateString != null)
        {
            try
            {
                return dateTimeFormat.parse(dateString);
            }
            catch (ParseException e)
            {
                BssLogUtils.logException(e, true);
            }
        }

        return null;
    }

    public static String formatDate(Date date)
    {
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        return df.format(date);
    }

    public static Date dateMinusDays(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_YEAR addition carries across year ends; January 2 minus 5 days gives December 28
        // of the prior year.
        cal.add(Calendar.DAY_OF_YEAR, -days);
        return cal.getTime();
    }

    public static Date datePlusDays(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return cal.getTime();
    }


    /**
     * True when compare is strictly after now minus days; with days 7, a date six days ago is
     * newer and eight days ago is not.
     */
    public static boolean isDateNewer(Date compare, int days)
    {
        Date now = new Date();
        Date deltaDate = BssDateUtils.dateMinusDays(now, days);
        return compare.after(deltaDate);
    }
}
