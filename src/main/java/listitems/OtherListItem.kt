package listitems

import app.child.ChildDevelopmentPlanModel
import app.task.model.ActivityTask2

/**
 * It has the same shape as AppListItem, but holds an ActivityTask2 instead.
 */
data class OtherListItem(
    val task: ActivityTask2,
    val childViewModel: ChildDevelopmentPlanModel
) : ListItem()
