package org.obbenia.kidappolis

import android.os.Looper
import backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.feature.valuePropositions.ui.ValuePropositionsActivity
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn().start()
            // Set in @BeforeClass, so the address is in place before any test builds an activity.
            System.setProperty("kidappolis.api.url", backend.url)
        }
    }

    @Test
    fun signedOutUserIsSentToValuePropositions() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Runs what the launcher posted during setup, so the activity it starts is already
        // recorded.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ValuePropositionsActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component?.className)
    }

    @Test
    fun onePlayServicesDialogIsShownAndPauseDismissesIt() {
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // Only dialogs still showing are counted, and the same instance is checked again after
        // pause.
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
        assertEquals(1, shown.size)

        controller.pause()
        assertFalse(shown.single().isShowing)
    }
}
