/*
 * Tests adding a child under Robolectric: the add form, its save to the test backend, the summary
 * screen that follows, and the avatar list the form needs before it can be used. waitForAvatar
 * waits until an avatar is drawn, fillIn types a name and picks a birth date in the real
 * DatePickerDialog, and save taps the save button and idles. Tests follow started activities with
 * TestApp.follow or read the errors on the TextInputLayouts. Failures are set up with
 * TestApp.backend.refuseNext before the call they should hit. Avatar caching is checked through
 * the avatar preferences and appStore's avatar list state.
 */
package org.obbenia.kidappolis.feature.childlist

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.child2.ChildViewModel
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.birthDateForAge
import org.obbenia.kidappolis.feature.childlist.ui.AddChildActivity
import org.obbenia.kidappolis.feature.childlist.ui.AddChildSummaryActivity
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.feature.learnigexercises.ui.LearningExercisesActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.util.appStore
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AddChildActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    /**
     * Every test waits for this first, since the form only becomes usable once the avatar list has
     * loaded and one avatar is drawn.
     */
    private fun AddChildActivity.waitForAvatar() = TestApp.idleUntil("the avatar for the new child") {
        findViewById<ImageView>(R.id.avatarView).drawable != null
    }

    private fun AddChildActivity.fillIn(name: String, years: Int) {
        findViewById<EditText>(R.id.childNameEditText).setText(name)
        // Clicking the birth date field opens the picker; idling lets it show, so getLatestDialog
        // can return it.
        findViewById<EditText>(R.id.childBirthDateEditText).performClick()
        TestApp.idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The date is the given number of years back plus ten more days, which keeps it off a
        // birthday; with years 4 the child is four years and ten days old.
        val born = Calendar.getInstance().apply { add(Calendar.YEAR, -years); add(Calendar.DAY_OF_YEAR, -10) }
        // Calendar.MONTH is zero-based and updateDate also takes a zero-based month, so the value
        // passes straight through.
        picker.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH))
        // The positive button commits the picked date into the birth date field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idle()
    }

    private fun AddChildActivity.save() {
        findViewById<TextView>(R.id.saveButton).performClick()
        TestApp.idle()
    }

    @Test
    fun addedChildIsSavedAndTheSummaryLeadsToHerExercises() {
        TestApp.signIn("+15550000901", schoolCode = "CHILD-901")
        val screen = TestApp.launch(AddChildActivity::class.java)
        screen.waitForAvatar()

        screen.fillIn("Leo", 4)
        assertEquals(birthDateForAge(4), screen.findViewById<EditText>(R.id.childBirthDateEditText).text.toString())
        screen.save()

        // Peeking leaves the started intent queued, so TestApp.follow can still take it.
        TestApp.idleUntil("the summary") { shadowOf(screen).peekNextStartedActivity() != null }
        val summary = TestApp.follow(screen, AddChildSummaryActivity::class.java)
        assertTrue(screen.isFinishing)
        TestApp.idleUntil("the children loaded on the summary") {
            summary.findViewById<android.view.View>(R.id.progressBar).visibility != android.view.View.VISIBLE
        }
        // Start launches two activities: the exercises come first and the development plan second,
        // and nextStartedActivity returns them in that order.
        summary.findViewById<TextView>(R.id.startButton).performClick()

        val exercises = shadowOf(summary).nextStartedActivity
        assertEquals(LearningExercisesActivity::class.java.name, exercises.component?.className)
        assertEquals(DevelopmentPlanActivity::class.java.name, shadowOf(summary).nextStartedActivity.component?.className)
        // The exercises intent carries the new child as a parcelable ChildViewModel under the list
        // screen's key.
        val child = exercises.extras!!.getParcelable<ChildViewModel>(ChildListActivity.childBundleKey)
        assertEquals("Leo", child!!.name)
        assertEquals(4, child.age)
    }

    @Test
    fun childTooYoungOrTooOldShowsTheBackendMessageOnTheForm() {
        TestApp.signIn("+15550000902", schoolCode = "CHILD-902")
        val screen = TestApp.launch(AddChildActivity::class.java)
        screen.waitForAvatar()
        val birthday = screen.findViewById<TextInputLayout>(R.id.childBirthDateContainer)

        // Age 0 and then age 15 lie outside the range the backend accepts, and each refusal's
        // message lands as the birth date field's error.
        screen.fillIn("Tiny", 0)
        screen.save()
        TestApp.idleUntil("the too young message") { birthday.error != null }
        assertEquals(screen.getString(R.string.edit_child_error_child_too_young), birthday.error.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the save button takes one tap per half second
        screen.fillIn("Grown", 15)
        screen.save()
        // This wait compares the text, because the too-young error is still set and a non-null
        // check would pass at once.
        TestApp.idleUntil("the too old message") { birthday.error?.toString() == screen.getString(R.string.edit_child_error_child_too_old) }
        // Neither refusal may lead on to the summary.
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun emptyNameAndBirthdayAreRefusedBeforeSaving() {
        TestApp.signIn("+15550000903", schoolCode = "CHILD-903")
        val screen = TestApp.launch(AddChildActivity::class.java)
        screen.waitForAvatar()

        // With both fields empty, saving is refused on the form itself, so the errors are read
        // straight away without waiting on the backend.
        screen.save()

        assertEquals(screen.getString(R.string.child_name_empty_error), screen.findViewById<TextInputLayout>(R.id.childNameContainer).error)
        assertEquals(screen.getString(R.string.birthday_format_error), screen.findViewById<TextInputLayout>(R.id.childBirthDateContainer).error)
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun avatarsAreKeptWithTheirETagAndComeFromTheCacheWhenNotModified() {
        TestApp.signIn("+15550000904", schoolCode = "CHILD-904")
        TestApp.launch(AddChildActivity::class.java).waitForAvatar()
        // After the first fetch, the avatar list's ETag and size are kept in this preferences
        // file.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("avatar_listrelease", Context.MODE_PRIVATE)
        assertTrue(prefs.getString("avatar_etag", "")!!.isNotEmpty())

        // The launcher fetches the avatars again with the ETag; the backend answers 304.
        TestApp.launch(LauncherActivity::class.java)
        // This waits on the store's fetching flag, because the launcher itself draws no avatar.
        TestApp.idleUntil("the avatars again") { !appStore.state.avatarListState.isFetching }
        val avatars = appStore.state.avatarListState.avatarList
        assertTrue(avatars.isNotEmpty())
        // The store's list has the cached size, so after a 304 answer the list comes from the
        // stored copy.
        assertEquals(prefs.getInt("avatar_list_size", 0), avatars.size)
        TestApp.launch(AddChildActivity::class.java).waitForAvatar()
    }

    @Test
    fun failedAvatarFetchIsReportedAndTriedAgainOnReturn() {
        TestApp.signIn("+15550000905", schoolCode = "CHILD-905")
        // Only the next avatar request is refused, so the first load fails and the retry can
        // succeed.
        TestApp.backend.refuseNext("GET avatars")
        val controller = Robolectric.buildActivity(AddChildActivity::class.java).setup()
        val screen = controller.get()

        TestApp.idleUntil("the error message") { screen.getString(R.string.general_critical_error) in screen.shownTexts() }
        // Pausing and resuming brings the screen back, and the avatar wait below shows that the
        // fetch was made again.
        controller.pause().resume()
        screen.waitForAvatar()
    }

    @Test
    fun summaryOffersRefreshWhenTheChildrenFailToLoad() {
        val phone = "+15550000906"
        TestApp.signIn(phone, schoolCode = "CHILD-906")
        TestApp.backend.addChild(phone, "Kim", birthDateForAge(3))
        // Only the summary's first children request fails; the refresh after it loads the child
        // added above.
        TestApp.backend.refuseNext("GET children")
        val summary = TestApp.launch(AddChildSummaryActivity::class.java)
        val refresh = summary.findViewById<TextView>(R.id.refreshButton)

        TestApp.idleUntil("the refresh button") { refresh.visibility == View.VISIBLE }
        assertTrue(summary.getString(R.string.general_critical_error) in summary.shownTexts())
        refresh.performClick()
        // Both the refresh button and the progress bar have to be hidden, which means the second
        // load has finished.
        TestApp.idleUntil("the children") { refresh.visibility != View.VISIBLE && summary.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
    }
}
