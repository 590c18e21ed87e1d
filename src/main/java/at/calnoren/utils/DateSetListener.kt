/*
 * Date picker callback that turns the picked year, month and day into a kotlinx LocalDate and
 * passes it on. When validationMode is positive, picks that are not earlier than minDate are
 * dropped.
 */
package at.calnoren.utils

import android.app.DatePickerDialog
import android.widget.DatePicker
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toKotlinLocalDate
import java.time.ZoneId
import java.util.GregorianCalendar

class DateSetListener(
    private val validationMode: Int,
    private val minDate: GregorianCalendar,
    private val callback: (LocalDate) -> Unit
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months are 0-based, as GregorianCalendar expects, so they pass through
        // unchanged.
        val cal = GregorianCalendar(year, month, day)

        // With a positive mode, only dates strictly before minDate reach the callback; a pick
        // equal to minDate, or later, returns silently.
        if (validationMode > 0 && !minDate.after(cal)) {
            return
        }

        val date = cal.time.toInstant()
            .atZone(ZoneId.systemDefault()).toLocalDate()
        val calendarDate = date.toKotlinLocalDate()

        callback(calendarDate)
    }
}

typealias MinimumAgeDateSetListener = DateSetListener
