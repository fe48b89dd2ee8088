/*
 * Renders the trailing add-button row of the child list for NoneChildState items and forwards its
 * clicks to an optional Action. The click handler is attached on each bind but looks up the
 * listener only when a click arrives. A listener set or cleared through setOnAddClick after
 * binding therefore still applies, and a null listener makes the click do nothing.
 */
package app.childlist2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.child2.ChildState
import app.child2.NoneChildState
import app.delegate.ItemDelegate
import app.util.inflater
import functional.Action
import org.obbenia.kidappolis.school.R

class AddButtonAdapter(private var onAddClick: Action<Unit>? = null) :
    ItemDelegate<NoneChildState, ChildState, AddButtonAdapter.AddButtonViewHolder>() {

    fun getOnAddClick(): Action<Unit>? {
        return onAddClick
    }

    override fun isForViewType(item: ChildState, items: List<ChildState>, position: Int): Boolean {
        return item is NoneChildState
    }

    override fun onBindViewHolder(item: NoneChildState, holder: AddButtonViewHolder, payloads: List<Any>) {
        holder.itemView.setOnClickListener {
            onAddClicked(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): AddButtonViewHolder {
        val view = parent.inflater().inflate(
            R.layout.view_child_list_add_button,
            parent,
            false
        )
        return AddButtonViewHolder(view)
    }

    private fun onAddClicked(view: View) {
        getOnAddClick()?.invoke()
    }

    fun setOnAddClick(listener: Action<Unit>?) {
        onAddClick = listener
    }

    class AddButtonViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
