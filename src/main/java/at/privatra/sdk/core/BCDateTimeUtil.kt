/*
 * Parses and formats timestamps with shared SimpleDateFormat patterns. Because the instances are
 * shared and keep whatever zone was last set, each method sets the pattern's time zone before
 * every use. The display helpers read GMT strings ending in 'Z', render them in the device zone,
 * and return the input text when it does not parse.
 */
package at.privatra.sdk.core

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object BCDateTimeUtil {
  @JvmField val TIME_ZONE_GMT: TimeZone = TimeZone.getTimeZone("GMT")
  @JvmField val DATE_FORMAT_LONG: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
  val DATE_FORMAT_SHORT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
  val DATE_FORMAT_SHORT_UTC: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

  @JvmStatic @JvmOverloads
  fun dateFromString(
      date: String?,
      dateFormat: SimpleDateFormat,
      timeZone: TimeZone? = TimeZone.getDefault()
  ): Date? {
    return try {
      dateFormat.timeZone = timeZone
      // A null date returns null before any parsing, and text that fails to parse also yields
      // null.
      dateFormat.parse(date ?: return null)
    } catch (e: ParseException) {
      null
    }
  }

  fun dateToString(date: Date?, dateFormat: SimpleDateFormat): String? {
    return try {
      dateFormat.timeZone = TimeZone.getDefault()
      // Any failure here, including a null date, is caught and turns into null.
      dateFormat.format(date)
    } catch (e: Exception) {
      null
    }
  }

  /**
   * The string ends in 'Z', so it is read as GMT and shown as the device-local date. Input that
   * does not parse is returned unchanged.
   */
  fun formattedDate(dateString: String): String {
    var txt = dateString

    try {
      DATE_FORMAT_LONG.timeZone = TIME_ZONE_GMT
      val date = DATE_FORMAT_LONG.parse(dateString)
      val sdf = SimpleDateFormat("dd.MM.yy")
      txt = sdf.format(date)
    } catch (e: ParseException) {
      // Don't handle this
    }

    return txt
  }

  fun formattedTime(dateString: String): String {
    var txt = dateString

    try {
      DATE_FORMAT_LONG.timeZone = TIME_ZONE_GMT
      val date = DATE_FORMAT_LONG.parse(dateString)
      // Formats in the device zone, so 22:30 GMT shows as 00:30 on a device two hours ahead.
      val sdf = SimpleDateFormat("HH:mm")
      txt = sdf.format(date) as String
    } catch (e: ParseException) {
      // Don't handle this
    }

    return txt
  }
}
