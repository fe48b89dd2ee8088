/*
 * Shows a horizontal row of children through one ChildrenAdapter created with the view. Items, the
 * selection listener and the selected child's UUID are all passed straight on to that adapter.
 */
package org.obbenia.kidappolis.feature.developmentplan.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.child.ChildDevelopmentPlanModel
import app.tasklist.ChildrenAdapter
import java.util.UUID

class ChildrenRecyclerView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter = ChildrenAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setAdapter(adapter)
    }

    fun setItems(children: List<ChildDevelopmentPlanModel>?) {
        // A null list is ignored, so the adapter keeps the items it already had rather than being
        // cleared.
        if (children != null) {
            adapter.setItems(children)
        }
    }

    fun setOnChildSelectedListener(listener: ((ChildDevelopmentPlanModel) -> Unit)?) {
        adapter.onItemClick = listener
    }

    fun setSelectedChildUUID(uuid: UUID?) {
        adapter.selectedId = uuid
        // The adapter is not told which rows changed, so every visible row is rebound and the new
        // selection shows.
        adapter.notifyDataSetChanged()
    }

}
