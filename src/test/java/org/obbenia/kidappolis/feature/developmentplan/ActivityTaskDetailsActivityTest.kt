/*
 * Tests under Robolectric the task details screen opened from the development plan.
 * openTowerDetails uses the plan test's openPlan to set up a child with tasks, taps the action
 * button on the task's row and follows the started activity. It returns both screens, so a test
 * can check the plan after the details close. The tests cover showing and completing the task,
 * opening the link in its description through a real touch, and the error shown when the backend
 * no longer knows the task.
 */
package org.obbenia.kidappolis.feature.developmentplan

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.developmentplan.DevelopmentPlanActivityTest.Companion.openPlan
import org.obbenia.kidappolis.feature.developmentplan.ui.ActivityTaskDetailsActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ActivityTaskDetailsActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    private fun openTowerDetails(phone: String): Pair<DevelopmentPlanActivity, ActivityTaskDetailsActivity> {
        // Sets up one child aged 5, whose plan holds the task waited for below.
        val plan = openPlan(phone, "Mia" to 5)
        TestApp.idleUntil("Mia's tasks") { "Build a tower" in plan.shownTexts() }
        plan.tapInRow("Build a tower", R.id.actionButton)
        // follow turns the activity that the plan started into a running screen to drive.
        return plan to TestApp.follow(plan, ActivityTaskDetailsActivity::class.java)
    }

    @Test
    fun theTaskIsShownAndMarkedDoneThroughTheBackend() {
        val (plan, details) = openTowerDetails("+15550010011")

        val texts = details.shownTexts()
        assertTrue(texts.contains("Build a tower"))
        assertTrue(texts.contains("Stack blocks as high as you can and count them together. Tower ideas"))
        // The task's picture from the backend, not one of the placeholders (which are bitmaps too).
        val placeholders = listOf(R.drawable.thinking_monkey_illustration_1, R.drawable.thinking_monkey_illustration_2, R.drawable.thinking_monkey_illustration_3)
            .map { (details.getDrawable(it) as BitmapDrawable).bitmap }
        // The picture counts as loaded only once it is a bitmap equal to none of the placeholders.
        TestApp.idleUntil("the picture") {
            (details.findViewById<ImageView>(R.id.taskImage).drawable as? BitmapDrawable)?.bitmap.let { it != null && placeholders.none(it::sameAs) }
        }

        details.tap("Mark as done")

        TestApp.idleUntil("the details to close") { details.isFinishing }
        // The plan's row has to show the completion after the details close.
        TestApp.idleUntil("the plan to show it done") { plan.rowTexts("Build a tower").contains("Done ✓") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics, so a touch lands on the link
    fun theDescriptionsLinkOpens() {
        val (_, details) = openTowerDetails("+15550010012")
        val description = details.findViewById<TextView>(R.id.descriptionActivityTaskDetailsUI)
        details.shownTexts()
        val text = description.text as Spanned
        // single fails unless the description holds exactly one link.
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        // One character into the link, so the touch falls inside it and not on its edge.
        val offset = text.getSpanStart(link) + 1
        val line = description.layout.getLineForOffset(offset)
        // Layout positions are relative to the text, so the total left padding is added to get
        // view coordinates.
        val x = description.layout.getPrimaryHorizontal(offset) + description.totalPaddingLeft
        // The vertical middle of the line that holds that character, shifted by the top padding in
        // the same way.
        val y = (description.layout.getLineTop(line) + description.layout.getLineBottom(line)) / 2f + description.totalPaddingTop
        val now = SystemClock.uptimeMillis()
        description.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // A down event and an up event 10 ms later at the same point make a tap the text view can
        // act on.
        description.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0))
        TestApp.idle()

        assertEquals("https://example.org/towers", shadowOf(details).nextStartedActivity?.dataString)
    }

    @Test
    fun aRefusedCompletionShowsTheErrorAndEndsLoading() {
        val phone = "+15550010013"
        val (_, details) = openTowerDetails(phone)
        // The child is removed elsewhere (another device), so the backend no longer knows the task.
        val (access, _) = TestApp.backend.signInByPhone(phone)
        val http = OkHttpClient()
        val children = http.newCall(Request.Builder().url("${TestApp.backend.url}/api/v1/children").header("Authorization", access).build()).execute().body()!!.string()
        // Takes the first uuid in the response; only one child was set up, so this is that child.
        val uuid = Regex("\"uuid\":\"([0-9a-f-]{36})\"").find(children)!!.groupValues[1]
        // Deleting the child out from under the open screen makes the completion call fail.
        http.newCall(Request.Builder().url("${TestApp.backend.url}/api/v1/children/$uuid").header("Authorization", access).delete().build()).execute().close()

        details.tap("Mark as done")

        TestApp.idleUntil("the error") { "Something went wrong. Please try again." in details.shownTexts() }
        // The button is still shown and the screen stays open, so loading has ended without
        // leaving the screen.
        assertTrue(details.shownTexts().contains("Mark as done"))
        assertTrue(!details.isFinishing)
    }
}
