package org.obbenia.kidappolis.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.phonelogin.ui.FinishLoginWithPhoneActivity
import org.obbenia.kidappolis.feature.phonelogin.ui.LoginWithPhoneActivity
import org.obbenia.kidappolis.school.R
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/**
 * A phone sign-in through the screens (welcome, number, SMS code) of a user the backend already
 * knows with this name and email. Returns the user's id at the backend.
 */
fun signInThroughScreens(phone: String, name: String, email: String): String {
    val access = TestApp.backend.signInByPhone(phone, name, email).first
    val claims = String(Base64.getUrlDecoder().decode(access.split(".")[1]))
    val userId = JsonParser().parse(claims).asJsonObject["sub"].asString

    val welcome = TestApp.launch(WelcomeActivity::class.java)
    welcome.findViewById<View>(R.id.phoneLoginButton).performClick()
    val numberScreen = TestApp.follow(welcome, LoginWithPhoneActivity::class.java)
    numberScreen.findViewById<EditText>(R.id.phone_number_input_editText).setText(phone.removePrefix("+"))
    numberScreen.findViewById<View>(R.id.nextButton).performClick()
    TestApp.idleUntil("the code screen") { shadowOf(numberScreen).peekNextStartedActivity() != null }

    val codeScreen = TestApp.follow(numberScreen, FinishLoginWithPhoneActivity::class.java)
    val sms = TestApp.backend.outbox.last { it.phoneNumber == phone }
    codeScreen.findViewById<EditText>(R.id.passcode_input_editText).setText(Regex("[0-9]{6}").find(sms.text)!!.value)
    codeScreen.findViewById<View>(R.id.doneButton).performClick()
    return userId
}

/** Waits for the app to start an activity of this type (earlier starts are passed over) and launches it. */
fun <T : Activity> awaitStarted(type: Class<T>): T {
    var started: Intent? = null
    TestApp.idleUntil("${type.simpleName} started") {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == type.name }?.also { started = it } != null
    }
    return TestApp.launch(type, started)
}

/** The Mixpanel records queued on this device ("events" or "people"), oldest first. */
fun mixpanelQueue(context: Context, table: String): List<JSONObject> {
    val file = context.getDatabasePath("mixpanel")
    if (!file.exists()) return emptyList()
    SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("SELECT data FROM $table ORDER BY _id", null).use { cursor ->
            val records = mutableListOf<JSONObject>()
            while (cursor.moveToNext()) records.add(JSONObject(cursor.getString(0)))
            return records
        }
    }
}

fun mixpanelEvents(context: Context): List<String> = mixpanelQueue(context, "events").map { it.getString("event") }
