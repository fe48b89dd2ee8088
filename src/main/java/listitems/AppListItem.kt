/*
 * Pairs an application task with its child plan model as one list entry.
 */
package listitems

import app.child.ChildDevelopmentPlanModel
import app.task.model.ApplicationTask

data class AppListItem(
    val task: ApplicationTask,
    val childViewModel: ChildDevelopmentPlanModel
) : ListItem()
