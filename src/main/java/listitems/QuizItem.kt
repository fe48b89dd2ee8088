package listitems

import app.child.ChildDevelopmentPlanModel

/**
 * A list row that offers the learning exercises to the child of this plan.
 */
data class QuizItem(val child: ChildDevelopmentPlanModel) : ListItem()
