/*
 * Shows the child list in a RecyclerView, sends adapter actions (add, edit, delete) to the
 * injected presenter, and renders what the presenter pushes back through the ChildManagementView
 * callbacks. onCreate sets the layout and injects dependencies before building the toolbar and the
 * list, because the adapter is built from the injected image loader and dispatcher. The view is
 * attached to the presenter in onResume and detached in onPause. A delete goes through a
 * confirmation dialog, and the presenter is told only once the adapter has resolved the child's
 * index.
 */
package org.obbenia.kidappolis.feature.childlist.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import children2.AvatarModel
import app.child2.ChildManagementView
import app.child2.ChildSpacingDecoration
import app.child2.ChildState
import app.child2.ChildViewModel
import childpresenters.ChildListPresenter
import child.ChildController
import org.obbenia.kidappolis.school.R.id as ViewIds
import javax.inject.Inject
import app.childlist2.ChildListAdapter
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import toolbar.ToolbarColorizer
import app.toolbar2.ToolbarBackIcon
import app.toolbar2.ToolbarTitle
import app.util.ImageLoader
import app.util.appComponent
import app.util.isLightTheme
import app.util.makeVisible
import app.util.showSnackbar
import app.util.startActivity

class ChildListActivity : BaseActivity(), ChildManagementView {

    private lateinit var adapter: ChildListAdapter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var childListPresenter: ChildListPresenter

    @Inject
    lateinit var childListActionDispatcher: ChildController

    /**
     * The index is looked up again when the user confirms, not taken from the position captured
     * when the dialog opened. -1 means the adapter found no match, and then no delete request is
     * sent.
     */
    private fun onChildDropConfirmed(child: ChildViewModel, position: Int) {
        val index = adapter.findChildIndex(child, position)
        if (index != -1) {
            childListPresenter.deleteChild(child, index)
        }
    }

    private fun onAddButtonClicked() {
        childListPresenter.onAddChildClicked()
    }

    /**
     * The presenter hears about the request first. showDeleteConfirmation then also reports a
     * started action, so both calls reach the presenter before the dialog appears.
     */
    private fun onChildDeletedAction(child: ChildViewModel, position: Int) {
        childListPresenter.onDeleteRequested()
        showDeleteConfirmation(child, position)
    }

    /**
     * The presenter is told an action started before the adapter switches the row into editing.
     */
    private fun onChildEditAction(child: ChildViewModel, position: Int) {
        childListPresenter.onActionStarted()
        adapter.startEditing(child, position)
    }

    /**
     * Both branches add the same three decorators with different colours and tints: primary colour
     * with LIGHT tints on a light theme, the default colour with ACCENT tints otherwise. All
     * decorators are added before inflateToolbar runs.
     */
    private fun setupToolbar() {
        val lightTheme = isLightTheme(this)

        if (lightTheme) {
            toolbarBuilder.addDecorator(ToolbarColorizer(R.color.colorPrimary, elevated = false))
            toolbarBuilder.addDecorator(ToolbarBackIcon(
                    onBackSelected = { finish() },
                    iconTint = ToolbarBackIcon.IconTint.LIGHT
            ))
            toolbarBuilder.addDecorator(ToolbarTitle(
                    titleResId = R.string.children_screen_title,
                    titleTint = ToolbarTitle.TitleTint.LIGHT
            ))
        } else {
            toolbarBuilder.addDecorator(ToolbarColorizer(elevated = false))
            toolbarBuilder.addDecorator(ToolbarTitle(
                    titleResId = R.string.children_screen_title,
                    titleTint = ToolbarTitle.TitleTint.ACCENT
            ))
            toolbarBuilder.addDecorator(ToolbarBackIcon(
                    onBackSelected = { finish() },
                    iconTint = ToolbarBackIcon.IconTint.ACCENT
            ))
        }

        this.toolbarBuilder.inflateToolbar(toolbar, R.layout.child_list_toolbar)
    }

    /**
     * Assigns the lateinit adapter. Presenter callbacks that use it are safe only after onCreate
     * has run this, which attachView in onResume follows.
     */
    private fun setupRecyclerView() {
        this@ChildListActivity.adapter = ChildListAdapter(imageLoader = imageLoader, childListActionDispatcher = childListActionDispatcher)
        adapter.setOnDeleteListener(::onChildDeletedAction)
        adapter.setOnAddListener(::onAddButtonClicked)
        adapter.setOnEditListener(::onChildEditAction)
        findViewById<RecyclerView>(ViewIds.childListRecyclerView).addItemDecoration(ChildSpacingDecoration(this))
        findViewById<RecyclerView>(ViewIds.childListRecyclerView).adapter = adapter
        findViewById<RecyclerView>(ViewIds.childListRecyclerView).layoutManager = LinearLayoutManager(this)
    }

    private fun showDeleteConfirmation(child: ChildViewModel, position: Int) {
        childListPresenter.onActionStarted() // Start of a new action
        val deleteDialog = AlertDialog
            .Builder(this)
            .setMessage(getString(R.string.drop_child_confirmation_message))
            .setPositiveButton(getString(R.string.drop_child_confirmation_proceed)) { _, _ ->
                onChildDropConfirmed(child, position)
            }
            .setNegativeButton(getString(R.string.drop_child_confirmation_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .create()
        // The dialog's buttons exist only after show(), so the two caps changes below must stay
        // after this call.
        deleteDialog.show()

        // Remove default caps in button labels
        deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
    }

    override fun showErrorMessage(message: Int) {
        showSnackbar(this, getString(message))
    }
    override fun showAvatar(avatar: AvatarModel) {
        adapter.setAvatar(avatar)
    }
    /**
     * The ?. skips the clear when the layout has no view with this id.
     */
    override fun onConnectionLost() {
        val form = findViewById<ChildFormViewLayout>(ViewIds.childForm)
        form?.dispatchClear()
    }
    override fun showChildren(childListItem: List<ChildState>, scrollToChildIdKey: Int) {
        adapter.updateItems(childListItem, scrollToChildIdKey)
    }
    /**
     * Makes the list visible before filling it.
     */
    override fun setChildren(newChildListItem: List<ChildState>) {
        val list = findViewById<RecyclerView>(ViewIds.childListRecyclerView)
        list.makeVisible()
        adapter.setChildItems(newChildListItem)
    }
    /**
     * The two flags start AddChildActivity as the root of a new task and clear the current one.
     * finish() then ends this activity as well.
     */
    override fun openAddChild() {
        // Navigate to the Add Child flow
        startActivity(
            this,
            AddChildActivity::class.java,
            flags = listOf(Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
    /**
     * The scroll is posted so it runs after the adapter change is applied. It targets the last
     * index, so with 5 items it scrolls to position 4.
     */
    override fun setFormVisible(show: Boolean) {
        adapter.setFormVisible(show)
        if (show) {
            findViewById<RecyclerView>(ViewIds.childListRecyclerView).post {
                findViewById<RecyclerView>(ViewIds.childListRecyclerView).scrollToPosition(adapter.itemsCount() - 1)
            }
        }
    }

    companion object {
        const val childBundleKey = "child_uuid_bundle_key"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_list)
        appComponent().inject(this)
        setupToolbar()
        setupRecyclerView()
    }
    /**
     * Detaching here pairs with the attach in onResume.
     */
    override fun onPause() {
        super.onPause()
        childListPresenter.detachView()
    }
    override fun onResume() {
        super.onResume()
        childListPresenter.attachView(this)
    }
}
