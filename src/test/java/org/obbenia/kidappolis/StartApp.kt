package org.obbenia.kidappolis

import android.app.Activity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (`mvn test -Dtest=StartApp`, left out of the normal run): launches the
 * app from LauncherActivity against the backend stand-in and prints the screen it lands on. With
 * -Dkidappolis.start.phone=+1... it starts with a stored session of that phone user.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @Test
    fun start() {
        System.getProperty("kidappolis.start.phone")?.let { TestApp.signIn(it) }
        val launcher = TestApp.launch(LauncherActivity::class.java)
        TestApp.idle()
        val next = shadowOf(launcher).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = TestApp.launch(Class.forName(next.component!!.className) as Class<Activity>, next)
        TestApp.idle()
        println("Landed on ${screen.javaClass.simpleName} (backend ${TestApp.backend.url}): ${screen.shownTexts().joinToString(" | ")}")
    }
}
