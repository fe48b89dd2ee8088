package listitems

import app.child.ChildDevelopmentPlanModel
import app.listener.ErrorMessageView

/**
 * A view contract for a list of child plan models, on top of ErrorMessageView.
 */
interface ChildPlanView : ErrorMessageView {

    fun showEmpty()

    fun clear()

    fun addItem(item: ChildDevelopmentPlanModel)

    fun setItems(items: List<ChildDevelopmentPlanModel>)
}
