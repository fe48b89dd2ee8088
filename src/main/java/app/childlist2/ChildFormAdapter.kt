/*
 * Binds the inline add-child form row shown for ChildFormState items. It configures
 * ChildFormViewLayout with the state's avatar and with a save-button label taken from resources.
 * Cancel and a successful save both go to the ChildController: cancel only hides the form, while
 * save hides it and then asks for the children to be reloaded.
 */
package app.childlist2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.child2.ChildFormState
import app.child2.ChildState
import app.delegate.ItemDelegate
import org.obbenia.kidappolis.school.R.id as ViewIds
import app.util.inflater
import child.ChildController
import org.obbenia.kidappolis.feature.childlist.ui.ChildFormViewLayout
import org.obbenia.kidappolis.school.R

class ChildFormAdapter(private val dispatcher: ChildController) :
    ItemDelegate<ChildFormState, ChildState, ChildFormAdapter.ChildFormViewHolder>() {

    override fun isForViewType(item: ChildState, items: List<ChildState>, position: Int): Boolean {
        return item is ChildFormState
    }

    override fun onBindViewHolder(item: ChildFormState, holder: ChildFormViewHolder, payloads: List<Any>) {
        val childFormViewLayout = holder.itemView.findViewById<ChildFormViewLayout>(ViewIds.childForm)
        childFormViewLayout.setOpenedFromOnboarding(false)
        val subtitle = holder.itemView.context.getString(R.string.add_child_cell_subtitle)
        childFormViewLayout.setSaveButtonText(subtitle)
        childFormViewLayout.setAvatar(item.avatar)
        childFormViewLayout.setOnCancelListener {
            dispatcher.hideAddForm()
        }
        // hideAddForm runs before loadChildren, so dismissing the form is requested ahead of the
        // reload.
        childFormViewLayout.setOnSavedSuccessListener {
            dispatcher.hideAddForm()
            dispatcher.loadChildren()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ChildFormViewHolder {
        val view =
            parent.inflater().inflate(R.layout.view_child_list_child_form, parent, false)
        return ChildFormViewHolder(view)
    }

    class ChildFormViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
