/*
 * Checks the install button of an app task in the development plan, whose label and action depend
 * on whether the app's package is on the device. Plans are opened with openPlan from
 * DevelopmentPlanActivityTest, so the same sign-in, child and launcher path is used. Each test
 * waits for the app task before tapping. Without the package the button opens the store listing;
 * with it, the package's launcher activity starts.
 */
package org.obbenia.kidappolis.feature.developmentplan

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.developmentplan.DevelopmentPlanActivityTest.Companion.openPlan
import org.obbenia.kidappolis.shownTexts
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallAppButtonTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    @Test
    fun anAppNotInstalledOpensItsStoreListing() {
        val plan = openPlan("+15550010031", "Mia" to 5)
        TestApp.idleUntil("the app task") { "Shapes app" in plan.shownTexts() }
        assertTrue(plan.rowTexts("Shapes app").contains("Download · Free"))

        // tap clicks the label or its nearest clickable parent and then idles.
        plan.tap("Download · Free")

        assertEquals("market://details?id=org.example.shapes", shadowOf(plan).nextStartedActivity?.dataString)
    }

    @Test
    fun anInstalledAppOpens() {
        // Robolectric's package manager is set up before the plan opens, so the row sees the app
        // as installed when it is bound.
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val main = ComponentName("org.example.shapes", "org.example.shapes.MainActivity")
        packageManager.installPackage(PackageInfo().apply {
            packageName = main.packageName
            applicationInfo = ApplicationInfo().apply { packageName = main.packageName }
        })
        packageManager.addActivityIfNotPresent(main)
        // A MAIN/LAUNCHER filter makes this activity the package's launch target, which the
        // started intent must name.
        packageManager.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val plan = openPlan("+15550010032", "Mia" to 5)
        TestApp.idleUntil("the app task") { "Shapes app" in plan.shownTexts() }

        // With the package present, the same button reads Installed · Open.
        plan.tap("Installed · Open")

        assertEquals(main, shadowOf(plan).nextStartedActivity?.component)
    }
}
