/*
 * Shows tasks as a vertical list with spacing between items. List items and a mark-as-done
 * callback go to one TasksAdapter that is created with the view.
 */
package org.obbenia.kidappolis.feature.developmentplan.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listitems.ListItem
import app.task.model.Task
import app.tasklist.SpacingItemDecoration
import app.tasklist.TasksAdapter

class TasksRecyclerView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {


    private val adapter = TasksAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        // This is added once in init; each added decoration contributes its own offsets, so adding
        // it again would stack the spacing.
        addItemDecoration(SpacingItemDecoration(context))
        setAdapter(adapter)
    }


    // The listener is handed to the adapter and kept in the backing field.
    var onMarkAsDoneListener: ((Task) -> Unit)? = null
        set(value) {
            field = value
            adapter.onMarkAsDoneListener = value
        }


    fun setItems(list: List<ListItem>?) {
        // Null is passed on as an empty list, so it clears the shown tasks instead of being
        // ignored.
        adapter.setTasks(list ?: emptyList())
    }

}
