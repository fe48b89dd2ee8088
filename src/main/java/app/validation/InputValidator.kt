package app.validation

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object InputValidator {

    private val DATE_FORMAT = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).apply { isLenient = false }

    fun isValidDate(date: String): Boolean {
        return try {
            // Parsing is strict, so a month or day out of range such as "13/01/2020" fails. Dates
            // after now return false.
            val validDate = DATE_FORMAT.parse(date)
            val currentDate = Calendar.getInstance().timeInMillis
            (validDate.time <= currentDate)
        } catch (e: ParseException) {
            false
        }
    }

    fun isNotEmpty(name: String): Boolean {
        return !name.isEmpty()
    }
}
