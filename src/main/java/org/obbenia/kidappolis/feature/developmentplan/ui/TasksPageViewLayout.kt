/*
 * Shows one child's development plan as a single task list, rebuilt each time
 * childDevelopmentPlanModel is assigned. UnknownTask entries are dropped, the rest become app or
 * other list items, and a progress header and a quiz item are placed around them. Until a plan is
 * set the list is hidden and the progress layout is shown.
 */
package org.obbenia.kidappolis.feature.developmentplan.ui

import app.util.inflateView as inflate
import app.util.setVisibleIf as visible
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.child.ChildDevelopmentPlanModel
import kotlinx.android.synthetic.main.tasks_page_view_layout.view.*
import app.task.model.Task
import app.task.model.ApplicationTask
import app.task.model.UnknownTask
import org.obbenia.kidappolis.school.R
import listitems.AppListItem
import listitems.ListItem
import listitems.OtherListItem
import listitems.ProgressListItem
import listitems.QuizItem

class TasksPageViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private class TaskComparator<T>: Comparator<Task> {
        override fun compare(a: Task, b: Task): Int {
            // Arguments are swapped, so tasks with a later completedAt sort first.
            return compareValuesBy(b, a, { it.completedAt })
        }
    }

    init {
        inflate(R.layout.tasks_page_view_layout)
    }

    var childDevelopmentPlanModel: ChildDevelopmentPlanModel? = null
        set(value) {
            field = value
            renderTasks(value)
        }

    private fun toTaskItem(
        task: Task,
        childDevelopmentPlanModel: ChildDevelopmentPlanModel
    ): ListItem {
        return if (task is ApplicationTask) {
            AppListItem(task, childDevelopmentPlanModel)
        } else {
            OtherListItem(task, childDevelopmentPlanModel)
        }
    }

    /**
     * Resulting order is progress header, open tasks in plan order, quiz item, then completed
     * tasks newest first. Example: A done at 1, B open and C done at 2 give [progress(2), B, quiz,
     * C, A].
     */
    private fun renderTasks(plan: ChildDevelopmentPlanModel?) {
        val tasksList = plan?.tasks
            .orEmpty()
            .filter { it !is UnknownTask }

        val completedTasks = tasksList
            .filter { it.isCompleted() }
            .sortedWith(TaskComparator<Task>())
            .map { t -> toTaskItem(t, plan!!) }

        val notCompletedTasks = tasksList
            .filterNot { it.isCompleted() }
            .map { t -> toTaskItem(t, plan!!) }
            .toMutableList()

        plan?.also {
            // Checks the raw tasks, so a plan holding only UnknownTask entries still gets a header
            // with count 0.
            if (it.tasks.isNotEmpty()) {
                notCompletedTasks.add(0, ProgressListItem(it.fullName, completedTasks.size))
            }
            notCompletedTasks.add(QuizItem(it))
        }
        notCompletedTasks.addAll(completedTasks)

        tasksRecyclerView.setItems(notCompletedTasks)

        tasksRecyclerView.visible(plan != null)
        progressLayout.visible(plan == null)
    }

    fun setMarkAsDoneListener(listener: ((Task) -> Unit)?) {
        tasksRecyclerView.onMarkAsDoneListener = listener
    }

}
