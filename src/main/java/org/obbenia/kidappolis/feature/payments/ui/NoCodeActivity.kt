/*
 * Shows a screen for users without a school code: one button opens the store listing for a fixed
 * package name and records the tap, and the other just finishes the activity.
 */
package org.obbenia.kidappolis.feature.payments.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.util.PlayStoreOpener
import app.util.appComponent

class NoCodeActivity : BaseActivity() {

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        setContentView(R.layout.activity_no_code)
        appComponent().inject(this)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Function references work here because both handlers take the clicked View, which matches
        // View.OnClickListener.
        findViewById<TextView>(R.id.go_to_store_button).setOnClickListener(::openAppListing)
        findViewById<TextView>(R.id.close_button).setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun openAppListing(view: View) {
        PlayStoreOpener.openStoreListing(this, "org.obbenia.kidappolis")
        marketingActionDispatcher.trackGoToStore()
    }
}
