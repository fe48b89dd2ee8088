/*
 * Covers the skill test screen, reached either from the plan's quiz item or started directly with
 * a child in its intent. The first test answers three questions in order and waits after each tap
 * for the next question to appear. It then reads the summary that the backend works out from the
 * answers. The second test starts the screen for an account signed in without a school code and
 * expects the evaluation to be refused with the generic error.
 */
package org.obbenia.kidappolis.feature.learnigexercises

import android.content.Intent
import app.child2.ChildViewModel
import children2.AvatarModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.birthDateForAge
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity
import org.obbenia.kidappolis.feature.developmentplan.DevelopmentPlanActivityTest.Companion.openPlan
import org.obbenia.kidappolis.feature.developmentplan.tap
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.feature.learnigexercises.ui.LearningExercisesActivity
import org.obbenia.kidappolis.shownTexts
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class LearningExercisesActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    @Test
    fun theSkillTestAsksEachQuestionSendsEachAnswerAndShowsTheSummary() {
        val plan = openPlan("+15550010021", "Mia" to 5)
        TestApp.idleUntil("the quiz item") { "Start skill test" in plan.shownTexts() }
        plan.tap("Start skill test")
        // The quiz item starts LearningExercisesActivity, which is followed so the test can drive
        // it.
        val exercises = TestApp.follow(plan, LearningExercisesActivity::class.java)

        TestApp.idleUntil("the first question") { "Can your child count to ten?" in exercises.shownTexts() }
        // The first question shows its skill name and a hint alongside the question.
        assertTrue(exercises.shownTexts().containsAll(listOf("Counting", "Count toys together.")))
        exercises.tap("Yes")
        TestApp.idleUntil("the second question") { "Can your child name three colours?" in exercises.shownTexts() }
        // Almost is not a yes, so only two of the three answers count as yes.
        exercises.tap("Almost")
        TestApp.idleUntil("the third question") { "Does your child know the first letter of their name?" in exercises.shownTexts() }
        exercises.tap("Yes")

        // Two of three answered yes: the backend's counts give the grade "great" and two highlights.
        TestApp.idleUntil("the summary") { "Great job! Mia is doing very well." in exercises.shownTexts() }
        // Both highlights sit in one text view, one per line, each with its own emoji prefix.
        assertTrue(exercises.shownTexts().contains("🍌 Counting\n🍉 Letters"))

        // The summary button leads back to the plan screen.
        exercises.tap("See Mia's plan")
        assertEquals(DevelopmentPlanActivity::class.java.name, shadowOf(exercises).nextStartedActivity?.component?.className)
    }

    @Test
    fun anEvaluationRefusedForWantOfPaidAccessShowsTheError() {
        val phone = "+15550010022"
        TestApp.signIn(phone)
        // addChild returns the child's id as a string, which is parsed below into the UUID the
        // view model takes.
        val uuid = TestApp.backend.addChild(phone, "Leo", birthDateForAge(4))
        // As the add-child summary starts it, with the child in the intent.
        val child = ChildViewModel(UUID.fromString(uuid), AvatarModel(), "Leo", 4, birthDateForAge(4), false)
        val intent = Intent(RuntimeEnvironment.getApplication(), LearningExercisesActivity::class.java)
            .putExtra(ChildListActivity.childBundleKey, child)
        // The screen is launched with this intent, so it takes its child from the extra.
        val exercises = TestApp.launch(LearningExercisesActivity::class.java, intent)

        TestApp.idleUntil("the error") { "Something went wrong. Please try again." in exercises.shownTexts() }
        // No answer buttons appear once the evaluation is refused.
        assertFalse(exercises.shownTexts().contains("Yes"))
    }
}
