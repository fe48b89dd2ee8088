/*
 * Lets a user enter a school code, checks it with SchoolCodeValidator and, for a valid code,
 * records it and asks LoginPresenter to auto-login. Leaving the screen after a valid code is not
 * done in the click path. Instead, while the screen is resumed, a user listener opens
 * LauncherActivity once the account status is complete, so onResume and onPause must register and
 * clear that listener in pairs. A second button leads to NoCodeActivity.
 */
package org.obbenia.kidappolis.feature.payments.ui

import account.AccountStateChecker
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ui.callbacks.RxUtils
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import login.LoginPresenter
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import app.school2.SchoolCodeValidator
import app.util.KeyboardHelper
import app.util.appComponent
import app.util.showSnackbar
import app.util.startActivity

class EnterSchoolCodeActivity : BaseActivity() {

    @Inject lateinit var accessVerificationDispatcher: SchoolCodeValidator
    @Inject lateinit var authActionsDispatcher: LoginPresenter

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        appComponent().inject(this)
        setContentView(R.layout.activity_entry_school_code)

        findViewById<TextInputEditText>(R.id.input).apply { val screen = this@EnterSchoolCodeActivity
            // Pressing the keyboard's send action reuses the Next button's click path, and
            // returning false leaves the action unconsumed.
            setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND)
                    screen.findViewById<TextView>(R.id.nextButton).performClick()
                false
            }
        }

        findViewById<TextView>(R.id.nextButton).setOnClickListener { view -> val screen = this@EnterSchoolCodeActivity
            KeyboardHelper.hideKeyboard(screen.findViewById<TextInputEditText>(R.id.input))

            // An empty field still gives an empty string, which goes to the validator like any
            // other code.
            val code = screen.findViewById<TextInputEditText>(R.id.input).text?.toString()!!

            // Of the two handlers, the first shows the not-valid snackbar and the second tracks
            // the entered code and starts autoLogin.
            RxUtils.subscribe(
                screen.accessVerificationDispatcher.validate(code),
                {showSnackbar(screen, R.string.invitation_code_error_not_valid)},
                {
                    screen.marketingActionDispatcher.trackCodeEntered(code)
                    screen.authActionsDispatcher.autoLogin()
                }
            )
        }

        findViewById<TextView>(R.id.no_code_button).setOnClickListener { view -> val screen = this@EnterSchoolCodeActivity
            startActivity(screen, NoCodeActivity::class.java)
            screen.marketingActionDispatcher.trackLackOfCode()
        }
    }

    override fun onPause() {
        setUserListener(null)
        super.onPause()
    }

    override fun onResume() {
        // The listener is set before super.onResume and cleared in onPause, so only a resumed
        // screen reacts. finishAffinity also closes the activities below this one that share its
        // affinity.
        setUserListener {
            if (AccountStateChecker.isComplete(it.status)) {
                startActivity(this, LauncherActivity::class.java)
                marketingActionDispatcher.trackSchoolCodeAdded()
                finishAffinity()
            }
        }
        super.onResume()
    }
}
