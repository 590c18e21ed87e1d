/*
 * Holds one SimpleDateFormat for timestamps with milliseconds and a numeric zone offset such as
 * T10:15:30.000+0100, shared through a lazily created instance that DateSerializer reads and
 * writes through; today yields the current moment.
 */
package at.calnoren.mpccore.repo.bssbasemigration

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter {
    @Suppress("SpellCheckingInspection")
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    companion object {
        private var instance: DateFormatter? = null

        val today: Date
            get() {
                val cal = Calendar.getInstance()
                cal.time = Date()
                cal.add(Calendar.DAY_OF_YEAR, 0)
                cal.add(Calendar.HOUR_OF_DAY, 0)
                cal.add(Calendar.MINUTE, 0)
                cal.add(Calendar.SECOND, 0)
                return cal.time
            }

        // Creates the instance on the first call and returns that same object afterwards.
        fun getInstance(): DateFormatter {
            if (instance == null) {
                instance = DateFormatter()
            }
            return instance!!
        }
    }
}
