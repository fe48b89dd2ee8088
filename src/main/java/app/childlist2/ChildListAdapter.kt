/*
 * Holds the child list as a List<ChildState> ending in an add button (NoneChildState) or an add
 * form (ChildFormState), and routes each item to one of four delegates by its type. Most changes
 * swap single rows. setFormVisible toggles the trailing item, startEditing turns a ChildViewModel
 * into an EditedChildViewModel, and commitEdit, run on edit save or cancel, turns it back.
 * Listeners set here are passed on to the child and add-button delegates, while the form delegates
 * talk to the ChildController directly.
 */
package app.childlist2

import app.child2.ChildFormState
import app.child2.ChildState
import app.child2.ChildViewModel
import app.child2.EditedChildViewModel
import app.child2.NoneChildState
import app.delegate.DelegationAdapter
import app.util.ImageLoader
import app.util.isEmpty
import androidx.recyclerview.widget.RecyclerView
import child.ChildController
import children2.AvatarModel
import functional.Action
import functional.BiFunction

class ChildListAdapter(
    imageLoader: ImageLoader,
    childListItems: List<ChildState> = emptyList(),
    childListActionDispatcher: ChildController
) : DelegationAdapter<List<ChildState>>() {

    /**
     * Both callbacks ignore their arguments and restore the row at the stored editingPosition, not
     * at the position the edit delegate passes.
     */
    private val onChildEditSuccess: BiFunction<EditedChildViewModel, Int, Unit> = { _, _ ->
        commitEdit()
    }
    private val onEditCancel: Action<Unit> = {
        commitEdit()
    }
    private val childAdapter: ChildAdapter = ChildAdapter(imageLoader)
    private val addButtonAdapter: AddButtonAdapter = AddButtonAdapter()
    private val childFormAdapter: ChildFormAdapter = ChildFormAdapter(childListActionDispatcher)
    private var deleteListener: BiFunction<ChildViewModel, Int, Unit>? = null
    private var editListener: BiFunction<ChildViewModel, Int, Unit>? = null
    private var addListener: Action<Unit>? = null
    /**
     * editingChild and editingPosition are set together in startEditing and cleared together in
     * commitEdit and setChildItems. RecyclerView.NO_POSITION means no row is being edited.
     */
    private var editingChild: EditedChildViewModel? = null
    private var editingPosition: Int = RecyclerView.NO_POSITION
    private var avatar: AvatarModel? = null

    init {
        delegatesManager.addDelegate(childAdapter)
            .addDelegate(addButtonAdapter)
            .addDelegate(childFormAdapter)
            .addDelegate(
                EditChildAdapter(
                    childListActionDispatcher,
                    onEditSuccess = onChildEditSuccess,
                    onEditCancel = onEditCancel
                )
            )
        // Runs after the delegates are registered and builds the initial list with its trailing
        // item. With the default empty list, the result is a single add button.
        setChildItems(childListItems)
    }

    // Turns the child being edited back into a plain list item.
    private fun commitEdit() {
        editingChild?.let {
            // Does nothing when no edit is open. The plain row is rebuilt from the same six fields
            // of the edited model.
            if (editingPosition != RecyclerView.NO_POSITION) {
                val editedChild = ChildViewModel(
                    it.uuid, it.avatar, it.name, it.age, it.birthDate, it.skillTestLocked
                )
                replaceItem(editedChild, editingPosition)
                editingChild = null
                editingPosition = RecyclerView.NO_POSITION
            }
        }
    }

    private fun replaceItem(item: ChildState, position: Int) {
        // Copies the list before changing it and redraws only that row. position must lie within
        // the current list.
        val newList: MutableList<ChildState> = items.toMutableList()
        newList[position] = item
        super.setItems(newList)
        notifyItemChanged(position)
    }

    private fun showAddButton() {
        // items.last() throws on an empty list, which is why setFormVisible returns early in that
        // case.
        if (items.last() is ChildFormState) {
            replaceItem(NoneChildState(), items.size - 1)
        }
    }

    private fun showChildForm() {
        // The form opens only over an add button, and only once setAvatar has supplied an avatar;
        // with no avatar the button stays. Any open edit is committed first, so an edit form and
        // the add form are not shown together.
        if (items.last() is NoneChildState) {
            commitEdit()
            avatar?.let {
                replaceItem(ChildFormState(it), items.size - 1)
            }
        }
    }

    // Appends the current trailing item (add button or form), or an add button if there is none yet.
    private fun withTrailingItem(list: List<ChildState>): List<ChildState> {
        val newList = list.toMutableList()
        // The trailing item comes from the current items, not from list, so a reload keeps the
        // form open if it was open. For example, with items [A, form] and list [A, B], the result
        // is [A, B, form].
        if (isEmpty(items)) {
            newList.add(NoneChildState())
        } else {
            newList.add(items.last())
        }
        return newList
    }

    fun setFormVisible(visible: Boolean) {
        if (isEmpty(items)) {
            return
        }
        if (visible) {
            showChildForm()
        } else {
            showAddButton()
        }
    }

    fun findChildIndex(child: ChildViewModel, defaultIndex: Int): Int {
        // Matches by uuid, so a row being edited still counts, and returns -1 when the child is not
        // present.
        val place = items.indexOfFirst { it is ChildViewModel && it.uuid == child.uuid || it is EditedChildViewModel && it.uuid == child.uuid }
        return if (place != defaultIndex) {
            place
        } else {
            defaultIndex
        }
    }

    fun updateItems(newList: List<ChildState>, position: Int) {
        super.setItems(withTrailingItem(newList))
        // The whole list is replaced, but only one insertion at position is announced to
        // RecyclerView.
        notifyItemInserted(position)
    }

    fun itemsCount(): Int = itemCount

    fun setAvatar(avatar: AvatarModel) {
        this.avatar = avatar
    }

    fun setChildItems(newItems: List<ChildState>) {
        // The new items hold no edit row, so an open edit is dropped with the old positions.
        editingChild = null
        editingPosition = RecyclerView.NO_POSITION
        super.setItems(withTrailingItem(newItems))
        notifyDataSetChanged()
    }

    fun setOnAddListener(listener: Action<Unit>?) {
        addListener = listener
        addButtonAdapter.setOnAddClick(listener)
    }

    fun setOnDeleteListener(listener: BiFunction<ChildViewModel, Int, Unit>?) {
        deleteListener = listener
        childAdapter.setOnDeleteListener(listener)
    }

    fun setOnEditListener(listener: BiFunction<ChildViewModel, Int, Unit>?) {
        editListener = listener
        childAdapter.setOnEditListener(listener)
    }

    /**
     * commitEdit runs before editingPosition is set because it clears that field. With child A
     * under edit, startEditing(B, 2) first restores A's row and then swaps row 2 for an edit row.
     * position must index the current list.
     */
    fun startEditing(childViewModel: ChildViewModel, position: Int) {
        commitEdit()
        editingPosition = position
        val newList = items.toMutableList()
        editingChild = EditedChildViewModel(
            childViewModel.uuid,
            childViewModel.avatar,
            childViewModel.name,
            childViewModel.age,
            childViewModel.birthDate,
            childViewModel.skillTestLocked
        )
        newList[editingPosition] = editingChild!!
        super.setItems(newList)
        notifyItemChanged(editingPosition)
    }
}
