package kotlinx.android.synthetic.main.tasks_page_view_layout.view

import android.view.View
import org.obbenia.kidappolis.feature.developmentplan.ui.recyclerview.TasksRecyclerView
import org.obbenia.kidappolis.school.R

/**
 * What the Kotlin Android Extensions plugin generates for R.layout.tasks_page_view_layout inflated
 * into a view: one property per view id, looked up under that view.
 */
val View.tasksRecyclerView: TasksRecyclerView
    get() = findViewById(R.id.tasksRecyclerView)

val View.progressLayout: View
    get() = findViewById(R.id.progressLayout)
