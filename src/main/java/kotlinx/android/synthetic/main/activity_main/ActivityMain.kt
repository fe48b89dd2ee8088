package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import org.obbenia.kidappolis.feature.developmentplan.ui.TasksPageViewLayout
import org.obbenia.kidappolis.feature.developmentplan.ui.recyclerview.ChildrenRecyclerView
import org.obbenia.kidappolis.school.R

/**
 * What the Kotlin Android Extensions plugin generates for R.layout.activity_main: one property per
 * view id, looked up in the activity's content view.
 */
val Activity.toolbarView: Toolbar
    get() = findViewById(R.id.toolbarView)

val Activity.childrenRecyclerViewMainUI: ChildrenRecyclerView
    get() = findViewById(R.id.childrenRecyclerViewMainUI)

val Activity.tasksPageViewLayoutMainUI: TasksPageViewLayout
    get() = findViewById(R.id.tasksPageViewLayoutMainUI)
