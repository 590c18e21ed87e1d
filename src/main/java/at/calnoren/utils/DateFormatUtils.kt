/*
 * Extension functions that turn an optional kotlinx Instant into localized short date and time
 * strings in the system time zone. When asked, they replace yesterday, today and tomorrow with a
 * capitalized relative word. formatDateTime builds on formatDate, which builds on
 * formatRelativeDay. Each function logs its errors and falls back to an empty string instead of
 * throwing.
 */
package at.calnoren.utils

import android.icu.text.RelativeDateTimeFormatter
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toJavaInstant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

object DateFormatUtils {
    fun Instant?.formatDate(showRelativeDay: Boolean): String {
        return try {
            val relative = if (showRelativeDay) {
                formatRelativeDay()
            } else null
            // Relative text is used only when it is non-empty, so counts other than -1, 0 and 1
            // fall through to the short localized date.
            if (relative.isNullOrEmpty()) {
                // A null receiver makes format throw, which the catch turns into an empty string.
                DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(this?.toJavaInstant()?.atZone(ZoneId.systemDefault()))
            } else {
                relative
            }
        } catch (e: Throwable) {
            at.calnoren.utils.log.AppLogger.error(e)
            ""
        }
    }

    fun Instant?.formatDateTime(showRelativeDay: Boolean): String {
        val locDate = this.formatDate(showRelativeDay)
        val locTime = try {
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(this?.toJavaInstant()?.atZone(ZoneId.systemDefault())).orEmpty()
        } catch (e: Throwable) {
            at.calnoren.utils.log.AppLogger.error(e)
            ""
        }
        // Failed parts stay empty, so a null instant yields just ", ".
        return "$locDate, $locTime"
    }

    /**
     * Counts whole days from now to the receiver in the current system zone; past instants give
     * negative values.
     */
    fun Instant.daysFromToday() = Clock.System.now().daysUntil(this, TimeZone.currentSystemDefault())

    fun Instant?.formatRelativeDay(): String {
        var relativeDay = ""
        try {
            if (this != null) {
                // -1, 0 and 1 map to the formatter's last, this and next day; any other count
                // leaves the result empty.
                if (this.daysFromToday() == -1) {
                    relativeDay = RelativeDateTimeFormatter.getInstance()
                        .format(RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
                } else if (this.daysFromToday() == 0) {
                    relativeDay = RelativeDateTimeFormatter.getInstance()
                        .format(RelativeDateTimeFormatter.Direction.THIS, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
                } else if (this.daysFromToday() == 1) {
                    relativeDay = RelativeDateTimeFormatter.getInstance()
                        .format(RelativeDateTimeFormatter.Direction.NEXT, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
                }
                // Only the first character is title-cased, using the default locale.
                relativeDay = if (relativeDay.isNotEmpty()) {
                    relativeDay.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
                } else {
                    relativeDay
                }
            }
        } catch (e: Throwable) {
            at.calnoren.utils.log.AppLogger.error(e)
        }

        return relativeDay
    }

    var instance: DateFormatUtils? = null
}
