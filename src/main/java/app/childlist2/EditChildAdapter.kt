/*
 * Binds the inline edit form for an EditedChildViewModel row and fills ChildFormViewLayout with
 * the child's data. Cancel calls the onEditCancel Action. A successful save calls onEditSuccess
 * with the item and the holder's current position, then asks the ChildController to reload the
 * children. In ChildListAdapter both callbacks turn the row back into a plain child row.
 */
package app.childlist2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.child2.ChildState
import app.child2.EditedChildViewModel
import app.delegate.ItemDelegate
import org.obbenia.kidappolis.school.R.id as ViewIds
import app.util.inflater
import child.ChildController
import functional.Action
import functional.BiFunction
import org.obbenia.kidappolis.feature.childlist.ui.ChildFormViewLayout
import org.obbenia.kidappolis.school.R

class EditChildAdapter(
    private val dispatcher: ChildController,
    private val onEditSuccess: BiFunction<EditedChildViewModel, Int, Unit>,
    private val onEditCancel: Action<Unit>
) : ItemDelegate<EditedChildViewModel, ChildState, EditChildAdapter.EditChildViewHolder>() {

    override fun isForViewType(item: ChildState, items: List<ChildState>, position: Int): Boolean {
        return item is EditedChildViewModel
    }

    override fun onBindViewHolder(
        item: EditedChildViewModel,
        holder: EditChildViewHolder,
        payloads: List<Any>
    ) {
        // The edit row uses the same layout and form id as the add form, so onCreateViewHolder
        // inflates view_child_list_child_form here as well.
        val formLayout = holder.itemView.findViewById<ChildFormViewLayout>(ViewIds.childForm)
        formLayout.setEditedChildData(item)
        formLayout.setOnCancelListener { onEditCancel() }
        formLayout.setOnSavedSuccessListener {
            // adapterPosition is read when the save finishes and is RecyclerView.NO_POSITION if
            // the holder is no longer bound. onEditSuccess runs before loadChildren.
            onEditSuccess(item, holder.adapterPosition)
            dispatcher.loadChildren()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): EditChildViewHolder {
        val view = parent.inflater().inflate(
            R.layout.view_child_list_child_form,
            parent,
            false
        )
        return EditChildViewHolder(view)
    }

    class EditChildViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
