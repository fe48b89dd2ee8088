/*
 * Tests the child list screen under Robolectric. Each child is a RecyclerView row with an action
 * menu, and editing or adding happens in an inline form row, not on another screen. openList signs
 * in, adds the children straight to the test backend, launches the list, waits until every name is
 * shown and then settles. chooseFromMenu opens a row's popup and clicks an option by its title,
 * and fillIn fills the inline form and saves it. The uuids map that openList fills lets a test aim
 * a backend refusal at one child's delete call.
 */
package org.obbenia.kidappolis.feature.childlist

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.birthDateForAge
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ChildListActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    /**
     * Maps child name to the uuid the backend returned; JUnit makes a new instance for each test,
     * so the map starts empty every time.
     */
    private val uuids = mutableMapOf<String, String>()

    private fun openList(phone: String, vararg children: Pair<String, Int>): ChildListActivity {
        // The school code is built from the last four digits of the phone number, giving each
        // test's account its own code.
        TestApp.signIn(phone, schoolCode = "LIST-${phone.takeLast(4)}")
        children.forEach { (name, age) -> uuids[name] = TestApp.backend.addChild(phone, name, birthDateForAge(age)) }
        val screen = TestApp.launch(ChildListActivity::class.java)
        // Waits until every requested name is shown; with no children the condition holds at once.
        TestApp.idleUntil("the children") { children.all { (name, _) -> name in screen.shownTexts() } }
        settle()
        return screen
    }

    private fun ChildListActivity.rows(): List<View> {
        shownTexts()
        val list = findViewById<RecyclerView>(R.id.childListRecyclerView)
        // Only rows currently attached to the RecyclerView are returned, so rows scrolled out of
        // view are not seen.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun ChildListActivity.row(name: String) =
        rows().first { it.findViewById<TextView>(R.id.childName)?.text == name }

    /** Lets the list's animations and the click throttle run their course. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The form row is found by its childForm view, whether it is editing a child or adding one.
     */
    private fun ChildListActivity.formRow() = rows().first { it.findViewById<View>(R.id.childForm) != null }

    private fun ChildListActivity.chooseFromMenu(name: String, option: Int) {
        row(name).findViewById<View>(R.id.childActionMenu).performClick()
        TestApp.idle()
        // The action menu appears as a popup window recorded on the application's shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // Searches depth-first for the first ListView under the popup's content view, since the
        // menu list is nested inside it.
        fun listIn(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }
        val list = listIn(popup.contentView)!!
        // Items are matched by title against the option's string resource, so the index follows
        // the menu's own order.
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == getString(option) }
        // The click goes through with a null view, given the position and item id.
        list.performItemClick(null, index, list.adapter.getItemId(index))
        settle()
    }

    /**
     * A null name keeps the current name and null years leaves the date alone; the save button is
     * pressed in every case.
     */
    private fun View.fillIn(name: String?, years: Int?) {
        if (name != null) findViewById<EditText>(R.id.childNameEditText).setText(name)
        if (years != null) {
            findViewById<EditText>(R.id.childBirthDateEditText).performClick()
            TestApp.idle()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            val born = Calendar.getInstance().apply { add(Calendar.YEAR, -years); add(Calendar.DAY_OF_YEAR, -10) }
            picker.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH))
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            TestApp.idle()
            // Confirms the picked date reached the field before saving.
            assertEquals(birthDateForAge(years), findViewById<EditText>(R.id.childBirthDateEditText).text.toString())
        }
        findViewById<TextView>(R.id.saveButton).performClick()
        TestApp.idle()
    }

    @Test
    fun listsTheChildrenWithTheirAvatars() {
        val screen = openList("+15550000911", "Ava" to 3, "Ben" to 6)

        assertTrue(screen.shownTexts().containsAll(listOf("Ava", "Ben", screen.getString(R.string.child_list_add_button))))
        // Avatars arrive after the names, so they get a wait of their own.
        TestApp.idleUntil("the avatars") { listOf("Ava", "Ben").all { screen.row(it).findViewById<ImageView>(R.id.childAvatar).drawable != null } }
    }

    @Test
    fun childIsEditedInPlaceAndSaved() {
        val screen = openList("+15550000912", "Cleo" to 5)

        screen.chooseFromMenu("Cleo", R.string.child_edit_option)
        val form = screen.formRow()
        assertEquals("Cleo", form.findViewById<EditText>(R.id.childNameEditText).text.toString())
        form.fillIn("Cleopatra", null)
        // Done when no row holds a form and the new name is shown, which means the save closed the
        // form.
        TestApp.idleUntil("the renamed child") { screen.rows().none { it.findViewById<View>(R.id.childForm) != null } && "Cleopatra" in screen.shownTexts() }
    }

    @Test
    fun anEditOpenWhileAnotherChildIsDeletedLeavesTheOtherRowsAlone() {
        val screen = openList("+15550000918", "Kai" to 3, "Lea" to 4, "Max" to 5)
        // The last child's edit form stays open while the first child is deleted and another edit
        // is opened.
        screen.chooseFromMenu("Max", R.string.child_edit_option)

        screen.chooseFromMenu("Kai", R.string.child_delete_option)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idleUntil("the list without Kai") { "Kai" !in screen.shownTexts() }
        settle()
        screen.chooseFromMenu("Lea", R.string.child_edit_option)

        val texts = screen.shownTexts()
        // A count of one catches a row duplicated when positions shift after the delete.
        assertEquals(1, texts.count { it == "Max" })
        assertTrue(screen.getString(R.string.child_list_add_button) in texts)
    }

    @Test
    fun childIsDeletedAfterConfirming() {
        val screen = openList("+15550000913", "Dan" to 4, "Eve" to 7)

        screen.chooseFromMenu("Dan", R.string.child_delete_option)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        TestApp.idleUntil("the list without Dan") { "Dan" !in screen.shownTexts() }
        assertTrue("Eve" in screen.shownTexts())
    }

    @Test
    fun anotherChildIsAddedFromTheList() {
        val screen = openList("+15550000914", "Finn" to 8)

        // The add button is the last row.
        screen.rows().last().performClick()
        settle()
        TestApp.idleUntil("the add form") { screen.rows().any { it.findViewById<View>(R.id.childForm) != null } }
        screen.formRow().fillIn("Gus", 2)

        TestApp.idleUntil("the new child") { screen.rows().none { it.findViewById<View>(R.id.childForm) != null } && "Gus" in screen.shownTexts() }
        assertTrue("Finn" in screen.shownTexts())
    }

    @Test
    fun refusedSaveShowsTheBackendMessageOnTheRow() {
        val screen = openList("+15550000915", "Hal" to 6)

        screen.chooseFromMenu("Hal", R.string.child_edit_option)
        val form = screen.formRow()
        // Keeps the name and sets age 15, which the backend refuses.
        form.fillIn(null, 15)
        TestApp.idleUntil("the too old message") {
            form.findViewById<TextInputLayout>(R.id.childBirthDateContainer).error?.toString() == screen.getString(R.string.edit_child_error_child_too_old)
        }
    }

    @Test
    fun failedLoadIsReported() {
        // The refusal is set up before sign-in and launch, so the list's first load is the one
        // that fails.
        TestApp.backend.refuseNext("GET children")
        TestApp.signIn("+15550000916", schoolCode = "LIST-0916")
        val screen = TestApp.launch(ChildListActivity::class.java)

        TestApp.idleUntil("the error message") { screen.getString(R.string.general_critical_error) in screen.shownTexts() }
    }

    @Test
    fun refusedDeleteIsReportedAndTheListStays() {
        val screen = openList("+15550000917", "Ivy" to 4, "Jo" to 5)
        // The refusal is aimed at the delete path with the child's uuid and carries status 404, an
        // error code and a message, so only this one call fails.
        TestApp.backend.refuseNext("DELETE children/${uuids["Ivy"]}", 404, 4006, "The child does not exist")

        screen.chooseFromMenu("Ivy", R.string.child_delete_option)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        TestApp.idleUntil("the error message") { screen.getString(R.string.general_critical_error) in screen.shownTexts() }
        // After the error both children must be shown again.
        TestApp.idleUntil("the list again") { screen.shownTexts().containsAll(listOf("Ivy", "Jo")) }
    }
}

