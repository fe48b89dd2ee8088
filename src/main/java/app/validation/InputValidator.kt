package app.validation

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object InputValidator {

    private val DATE_FORMAT = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())

    fun isValidDate(date: String): Boolean {
        return try {
            // Parsing is lenient, so "13/01/2020" becomes January 2021 instead of failing. Dates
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
