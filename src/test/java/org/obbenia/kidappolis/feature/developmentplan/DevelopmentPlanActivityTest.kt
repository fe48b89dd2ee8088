package org.obbenia.kidappolis.feature.developmentplan

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.birthDateForAge
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.shownTexts
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevelopmentPlanActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @Test
    fun signedInUserSeesTheChildrenAndTasksOfTheBackend() {
        val phone = "+15550000601"
        TestApp.signIn(phone, schoolCode = "PLAN-601")
        TestApp.backend.addChild(phone, "Mia", birthDateForAge(5))

        val launcher = TestApp.launch(LauncherActivity::class.java)
        val plan = TestApp.follow(launcher, DevelopmentPlanActivity::class.java)

        TestApp.idleUntil("the child and her tasks") {
            plan.shownTexts().let { "Mia" in it.joinToString() && "Read a story" in it }
        }
        assertTrue(plan.shownTexts().contains("Build a tower"))
    }
}
