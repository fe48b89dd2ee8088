/*
 * Drives the development plan screen end to end under Robolectric, against the backend that
 * TestApp starts once for the class. Each test signs in its own phone number, so backend state
 * from other tests does not mix. It then adds children with birth dates for the given ages, starts
 * at LauncherActivity and follows it into DevelopmentPlanActivity. Assertions read the visible
 * texts through shownTexts and the row helpers of this package, after idleUntil has waited for the
 * loaded state. The @After hook waits for backend calls still in flight before the next test
 * starts.
 */
package org.obbenia.kidappolis.feature.developmentplan

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.birthDateForAge
import org.obbenia.kidappolis.feature.childlist.ui.AddChildActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevelopmentPlanActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()

        /** Signs in a user with paid access and the given children, and opens the plan from the launcher. */
        fun openPlan(phone: String, vararg children: Pair<String, Int>, schoolCode: String? = "PLAN-$phone"): DevelopmentPlanActivity {
            // The default school code is built from the phone, so each signed-in user gets a
            // distinct code.
            TestApp.signIn(phone, schoolCode = schoolCode)
            // Children are added before the launcher starts, so the first plan load already sees
            // them.
            children.forEach { (name, age) -> TestApp.backend.addChild(phone, name, birthDateForAge(age)) }
            val launcher = TestApp.launch(LauncherActivity::class.java)
            // The launcher routes the signed-in user on, and follow is given the class expected at
            // the end of that route.
            return TestApp.follow(launcher, DevelopmentPlanActivity::class.java)
        }
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    @Test
    fun signedInUserSeesTheChildrenAndTasksOfTheBackend() {
        val phone = "+15550000601"
        TestApp.signIn(phone, schoolCode = "PLAN-601")
        TestApp.backend.addChild(phone, "Mia", birthDateForAge(5))

        val launcher = TestApp.launch(LauncherActivity::class.java)
        val plan = TestApp.follow(launcher, DevelopmentPlanActivity::class.java)

        // Loading is asynchronous, so this waits until both the child's name and a task are shown.
        // The name is matched inside the joined texts because it may sit within a longer string,
        // while the task must be a whole text.
        TestApp.idleUntil("the child and her tasks") {
            plan.shownTexts().let { "Mia" in it.joinToString() && "Read a story" in it }
        }
        assertTrue(plan.shownTexts().contains("Build a tower"))
        // The item kinds: progress header, app, other (with its kind's button), quiz.
        val texts = plan.shownTexts()
        // The header counts done tasks over all tasks: none of the six is done yet.
        assertTrue(texts.containsAll(listOf("0/6", "Let's start! Pick a first activity for Mia.")))
        // The app row shows title, description, install button and done button in that order. The
        // button reads Download · Free because no such package is installed here.
        assertEquals(listOf("Shapes app", "Play a game that sorts shapes by colour and size.", "Download · Free", "Mark as done"), plan.rowTexts("Shapes app"))
        assertTrue(plan.rowTexts("Read a story").containsAll(listOf("Reading", "Start reading", "Mark as done")))
        assertTrue(plan.rowTexts("Build a tower").contains("View activity"))
        // The quiz row, found by its button, shows only the prompt and the button.
        assertEquals(listOf("Check how Mia is doing with a short skill test.", "Start skill test"), plan.rowTexts("Start skill test"))
    }

    @Test
    fun selectingAnotherChildShowsItsTasks() {
        val plan = openPlan("+15550010001", "Mia" to 5, "Leo" to 1)
        TestApp.idleUntil("Mia's tasks") { "Read a story" in plan.shownTexts() }

        // Picking the second child replaces the list with that child's tasks.
        plan.tap("Leo")

        val texts = plan.shownTexts()
        assertTrue(texts.containsAll(listOf("Build a tower", "Check how Leo is doing with a short skill test.")))
        // The first child's tasks are gone, so the list was replaced rather than extended.
        assertFalse(texts.contains("Read a story"))
    }

    @Test
    fun markingATaskDoneShowsItDone() {
        val plan = openPlan("+15550010002", "Mia" to 5)
        TestApp.idleUntil("Mia's tasks") { "Read a story" in plan.shownTexts() }

        // Clicks the done button inside the card that shows this task.
        plan.tapInRow("Read a story", R.id.markAsDoneButton)

        // The header moves from 0/6 to 1/6 once the change is saved.
        TestApp.idleUntil("the task done") { "1/6" in plan.shownTexts() }
        assertTrue(plan.rowTexts("Read a story").contains("Done ✓"))
        assertFalse(plan.rowTexts("Read a story").contains("Mark as done"))
    }

    @Test
    fun aReadingTaskOpensItsLink() {
        val plan = openPlan("+15550010005", "Mia" to 5)
        TestApp.idleUntil("Mia's tasks") { "Read a story" in plan.shownTexts() }

        plan.tap("Start reading")

        // The reading button starts a view of the task's link, read from the next started intent.
        assertEquals("https://example.org/stories", shadowOf(plan).nextStartedActivity?.dataString)
    }

    @Test
    fun settingsButtonOpensSettings() {
        val plan = openPlan("+15550010003", "Mia" to 5)

        // No wait for the plan's data here: the button is expected to work as soon as the screen
        // is open.
        plan.findViewById<android.view.View>(R.id.settingsButton).performClick()

        assertEquals(SettingsActivity::class.java.name, shadowOf(plan).nextStartedActivity?.component?.className)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndStartsNoNewLoadByItself() {
        // The count is read before the refusal is set up, so the assertion below measures only
        // this test's loads.
        val loads = TestApp.backend.callsTo("GET development_plans")
        // Only the next plan request is refused; later ones would succeed.
        TestApp.backend.refuseNext("GET development_plans")

        val plan = openPlan("+15550010006", "Mia" to 5)

        TestApp.idleUntil("the error") { "Something went wrong. Please try again." in plan.shownTexts() }
        // Waiting for pending calls before counting means a retry would have been counted too.
        TestApp.awaitCalls()
        // Exactly one more load, the refused one, with no retry after the error.
        assertEquals(loads + 1, TestApp.backend.callsTo("GET development_plans"))
    }

    @Test
    fun aUserWithoutChildrenIsSentToAddOne() {
        // No children are passed, so this user has none.
        val plan = openPlan("+15550010004")

        // The plan screen finishes itself once it finds no children.
        TestApp.idleUntil("the add-child screen") { plan.isFinishing }
        assertEquals(AddChildActivity::class.java.name, shadowOf(plan).nextStartedActivity?.component?.className)
    }
}
