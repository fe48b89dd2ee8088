package listitems

import app.child.ChildDevelopmentPlanModel
import app.listener.CountListener

/**
 * A view contract for a list of child plan models, on top of CountListener.
 */
interface ChildPlanView : CountListener {

    fun showEmpty()

    fun clear()

    fun addItem(item: ChildDevelopmentPlanModel)

    fun setItems(items: List<ChildDevelopmentPlanModel>)
}
