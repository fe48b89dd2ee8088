/*
 * Shows the onboarding pages in a ViewPager with a linked tab indicator, plus a skip button that
 * goes to the welcome screen. Skipping forwards the launch intent's data URI, so a link that
 * opened this screen also reaches the welcome screen.
 */
package org.obbenia.kidappolis.feature.valuePropositions.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.util.appComponent
import app.util.startActivityWithExtras as startActivity
import org.obbenia.kidappolis.school.R.id as ViewIds
import app.onboarding.OnboardingPagerAdapter
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity

class ValuePropositionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appComponent().inject(this)

        setContentView(R.layout.activity_value_propositions)

        bindSkipButton()

        setupPager()
    }

    private fun bindSkipButton() {
        findViewById<TextView>(ViewIds.skipButton).setOnClickListener {
            onSkipClicked(it)
        }
    }

    private fun onSkipClicked(view: View) {
        // CLEAR_TOP with NEW_TASK removes any activities above an existing welcome screen in the
        // task, and finish() drops this screen so back does not return to it.
        startActivity(
                WelcomeActivity::class.java,
                flags = listOf(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        Intent.FLAG_ACTIVITY_NEW_TASK
                ),
                uri = intent.data
        )
        finish()
    }

    private fun setupPager() {
        findViewById<ViewPager>(ViewIds.pager).apply {
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            adapter = OnboardingPagerAdapter(this@ValuePropositionsActivity)
        }
        findViewById<TabLayout>(ViewIds.tabLayout).also {
            // Passing true makes the tabs rebuild when the adapter's data changes.
            it.setupWithViewPager(findViewById<ViewPager>(ViewIds.pager), true)
        }
    }
}
