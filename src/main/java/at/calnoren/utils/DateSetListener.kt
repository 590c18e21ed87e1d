package at.calnoren.utils

import android.app.DatePickerDialog
import android.widget.DatePicker
import at.calnoren.gui.activity.card.createedit.DateSelectedCallback
import kotlinx.datetime.LocalDate
import java.time.ZoneId
import java.util.GregorianCalendar

class DateSetListener(
    private val validationMode: Int,
    private val minDate: GregorianCalendar,
    private val callback: DateSelectedCallback
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val cal = GregorianCalendar(year, month, day)

        if (validationMode > 0 && !minDate.after(cal)) {
            return
        }

        val date = cal.time.toInstant()
            .atZone(ZoneId.systemDefault()).toLocalDate()
        val calendarDate = LocalDate(date)

        callback(calendarDate)
    }
}
