/*
 * Converts between Date and zone-less yyyy-MM-dd'T'HH:mm:ss strings in the default time zone, and
 * formats dates as dd.MM.yyyy for display.
 */
package at.calnoren.gui.activity.common;

import at.calnoren.bssbase.utils.BssLogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public static String getCurrentDate() {
        Date date = new Date();
        return isoDateFormat.format(date);
    }

    /**
     * Returns null for a null input, and also, after logging, for text the pattern cannot parse,
     * so callers must check the result.
     */
    public static Date getDateFromString(String stringDate) {
        Date date = null;
        if (stringDate != null) {
            try {
                date = isoDateFormat.parse(stringDate);
            } catch (ParseException ex) {
                BssLogUtils.logException(ex, true);
            }
        }
        return date;
    }

    public static String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        return formatter.format(date);
    }
}
