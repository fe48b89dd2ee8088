package listitems

import app.child.ChildDevelopmentPlanModel
import app.listener.ErrorMessageView

/**
 * A view contract for a list of child plan models, on top of ErrorMessageView.
 */
interface ListView : ErrorMessageView {

    fun showEmpty()

    fun clear()

    fun addItem(item: ChildDevelopmentPlanModel)

    fun setItems2(items: List<ChildDevelopmentPlanModel>)
}
