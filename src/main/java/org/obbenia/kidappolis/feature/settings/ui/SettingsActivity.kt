/*
 * Shows the notification switches and account links, and keeps the three switches in step with the
 * presenter. A user toggle goes through a listener, which stores the pre-toggle value and sends
 * all three switch states to the presenter. The presenter answers through setNotificationSettings
 * or showSaved, and both write the switches through applyToggleStates with the listeners detached,
 * so nothing loops back. The presenter is attached only while the window is attached. A successful
 * return from the account screen re-sends the settings with reminders forced on.
 */
package org.obbenia.kidappolis.feature.settings.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.settings.SettingsView
import app.util.appComponent
import app.util.setOnThrottledClick as setOnClick
import app.util.showSnackbar as showMessage
import app.util.startActivityWithExtras as startActivity
import org.obbenia.kidappolis.school.R.id as ViewIds
import org.obbenia.kidappolis.feature.account.ui.MyAccountActivity
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import org.obbenia.kidappolis.ui.activity.WebViewActivity
import settings.SettingsPresenter
import app.toolbar2.ToolbarBackIcon
import javax.inject.Inject

class SettingsActivity : BaseActivity(), SettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter

    companion object {
        /**
         * Passed to startActivityForResult for the account screen and compared in
         * onActivityResult; both read this one value, so they always match.
         */
        private var myAccountRequestCode = 1002

        fun getRequestCode(): Int = myAccountRequestCode
    }

    /**
     * Written by the toggle listeners below and by setNotificationSettings, so each holds the last
     * value the server confirmed until its switch is toggled.
     */
    private var reminderEnabled = true

    private var pushEnabled = true

    private var marketingEnabled = true

    // Each listener remembers the state before the toggle so showSaved() can restore it.
    private val pushToggleListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        pushEnabled = !isChecked
        // Sends the current state of every switch, not only this one; e.g. turning push off with
        // reminders and marketing on sends (false, true, true).
        savePreferences()
    }
    private val reminderToggleListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            reminderEnabled = !isChecked
            savePreferences()
        }

    private val marketingToggleListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            marketingEnabled = !isChecked
            savePreferences()
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // presenter is lateinit and is set by the injection in onCreate, which runs before the
        // window attaches.
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection comes first because later callbacks read presenter, and setContentView must
        // come before setupToolbar and setupListeners because both look views up by id.
        appComponent().inject(this)

        setContentView(R.layout.activity_settings)

        setupToolbar()

        setupListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }

    override fun isSchoolCodeRequired(): Boolean = false

    override fun showErrorMessage(messageRes: Int) {
        showMessage(messageRes)
    }

    override fun setSwitchesEnabled(enable: Boolean) {
        // The presenter enables or disables all three switches together.
        findViewById<Switch>(ViewIds.pushSwitch).isEnabled = enable
        findViewById<Switch>(ViewIds.reminderSwitch).isEnabled = enable
        findViewById<Switch>(ViewIds.marketingSwitch).isEnabled = enable
    }

    override fun setNotificationSettings(push: Boolean, reminders: Boolean, marketing: Boolean) {
        // The presenter's values are stored before they are applied, so a later showSaved or
        // toggle starts from them.
        pushEnabled = push
        reminderEnabled = reminders
        marketingEnabled = marketing
        applyToggleStates(
            pushOn = push,
            reminderOn = reminders,
            marketingOn = marketing
        )
    }

    override fun showSaved() {
        // Writes the stored flags back to the switches; after a toggle they hold the pre-toggle
        // value. E.g. push was on, the user turns it off, pushEnabled is true, and the push switch
        // is set back on.
        applyToggleStates(
            pushOn = pushEnabled,
            reminderOn = reminderEnabled,
            marketingOn = marketingEnabled
        )
    }

    private fun savePreferences() {
        val push = findViewById<Switch>(ViewIds.pushSwitch).isChecked
        val reminder = findViewById<Switch>(ViewIds.reminderSwitch).isChecked
        val marketing = findViewById<Switch>(ViewIds.marketingSwitch).isChecked
        presenter.updateNotificationSettings(push, reminder, marketing)
    }

    private fun applyToggleStates(pushOn: Boolean, reminderOn: Boolean, marketingOn: Boolean) {

        // Listeners are removed first because setting isChecked to a new value fires
        // OnCheckedChangeListener, which would overwrite the stored flags and send another update
        // to the presenter.
        findViewById<Switch>(ViewIds.pushSwitch).setOnCheckedChangeListener(null)
        findViewById<Switch>(ViewIds.reminderSwitch).setOnCheckedChangeListener(null)
        findViewById<Switch>(ViewIds.marketingSwitch).setOnCheckedChangeListener(null)

        findViewById<Switch>(ViewIds.pushSwitch).isChecked = pushOn
        findViewById<Switch>(ViewIds.reminderSwitch).isChecked = reminderOn
        findViewById<Switch>(ViewIds.marketingSwitch).isChecked = marketingOn

        findViewById<Switch>(ViewIds.pushSwitch)
            .setOnCheckedChangeListener(pushToggleListener)
        findViewById<Switch>(ViewIds.reminderSwitch)
            .setOnCheckedChangeListener(reminderToggleListener)
        findViewById<Switch>(ViewIds.marketingSwitch)
            .setOnCheckedChangeListener(marketingToggleListener)
    }

    private fun setupListeners() {
        findViewById<TextView>(ViewIds.editChildrenButton).setOnClick {
            startActivity(ChildListActivity::class.java)
        }
        findViewById<TextView>(ViewIds.editAccountButton).setOnClick {
            startActivityForResult(
                Intent(this, MyAccountActivity::class.java),
                getRequestCode()
            )
        }

        // Tapping the row toggles its switch via performClick, which fires the switch's
        // checked-change listener just like a direct tap.
        findViewById<LinearLayout>(ViewIds.pushRow).setOnClickListener {
            findViewById<Switch>(ViewIds.pushSwitch).performClick()
        }

        findViewById<LinearLayout>(ViewIds.reminderRow).setOnClickListener {
            findViewById<Switch>(ViewIds.reminderSwitch).performClick()
        }

        findViewById<LinearLayout>(ViewIds.marketingRow).setOnClickListener {
            findViewById<Switch>(ViewIds.marketingSwitch).performClick()
        }

        findViewById<Switch>(ViewIds.pushSwitch)
            .setOnCheckedChangeListener(pushToggleListener)
        findViewById<Switch>(ViewIds.reminderSwitch)
            .setOnCheckedChangeListener(reminderToggleListener)
        findViewById<Switch>(ViewIds.marketingSwitch)
            .setOnCheckedChangeListener(marketingToggleListener)

        findViewById<LinearLayout>(ViewIds.helpLinearLayout).setOnClick {
            openHelp()
        }
        findViewById<TextView>(ViewIds.logoutTexView).setOnClick {
            logout()
        }
    }

    private fun setupToolbar() {
        val builder = toolbarBuilder
                .addDecorator(ToolbarBackIcon({ onBackPressed() }))

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        builder.inflateToolbar(toolbar, R.layout.settings_activity_toolbar)
    }

    private fun openHelp() {
        // The title and URL go through buildArgs, so the extras use the keys WebViewActivity
        // reads.
        startActivity(
                WebViewActivity::class.java,
                WebViewActivity.buildArgs(getString(R.string.help_title), "https://api.app.example/help")
        )
    }

    private fun logout() {
        presenter.logout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the account screen's request code is handled here; a non-OK result for it is
        // dropped, and every other code goes to super.
        if (requestCode == myAccountRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Reminders are sent as true whatever the switch shows, while push and marketing
                // come from their switches; e.g. push on, reminder off and marketing off sends
                // (true, true, false). The reminder switch itself is left unchanged.
                presenter.updateNotificationSettings(
                        findViewById<Switch>(ViewIds.pushSwitch).isChecked,
                        true,
                        findViewById<Switch>(ViewIds.marketingSwitch).isChecked
                )
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
