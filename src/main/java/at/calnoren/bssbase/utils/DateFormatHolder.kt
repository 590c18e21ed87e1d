/*
 * Formats in the device's default time zone with an offset such as +0100, and Locale.US keeps the
 * digits ASCII. dateFormat() formats the current moment with this format.
 */
package at.calnoren.bssbase.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the date format of the old REST layer (e.g. 2020-01-31T10:15:00.000+0100).
 */
class DateFormatHolder(val kind: Int) {
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    /** The current time in that format. */
    fun dateFormat(): String = dateFormat.format(Date())

    companion object {
        @JvmStatic
        var instance: DateFormatHolder? = null
    }
}
