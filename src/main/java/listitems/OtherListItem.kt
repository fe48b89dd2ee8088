package listitems

import app.child.ChildDevelopmentPlanModel
import app.task.model.Task

/**
 * It has the same shape as AppListItem, but holds a Task instead.
 */
data class OtherListItem(
    val task: Task,
    val childViewModel: ChildDevelopmentPlanModel
) : ListItem()
