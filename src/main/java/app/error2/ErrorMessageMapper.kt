/*
 * Maps numeric error codes to localized messages. Every string is read from Android resources
 * once, at construction.
 */
package app.error2

import android.content.Context
import org.obbenia.kidappolis.school.R

class ErrorMessageMapper(context: Context) {

   /**
    * Code 666 shares the critical-error text with the fallback.
    */
   private val messages: Map<Int, String>
   private val criticalErrorMessage: String

   init {
      val resources = context.resources

      criticalErrorMessage = resources.getString(R.string.general_critical_error)
      messages = mapOf(
         4002 to resources.getString(R.string.birthday_format_error),
         3006 to resources.getString(R.string.login_error_email_required),
         667 to resources.getString(R.string.general_network_not_available),
         4009 to resources.getString(R.string.edit_child_error_child_too_young),
         4010 to resources.getString(R.string.edit_child_error_child_too_old),
         4011 to resources.getString(R.string.avatar_not_found_error),
         4006 to resources.getString(R.string.child_not_found_error),
         666 to criticalErrorMessage
      )
   }

   /**
    * A code missing from the map, such as 500, gets the critical-error text, so the result is
    * never null.
    */
   fun messageForCode(code: Int): String {
      return messages[code] ?: criticalErrorMessage
   }

}
