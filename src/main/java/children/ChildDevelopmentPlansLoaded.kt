/*
 * This store action carries a list of child development plan models for reducers.
 */
package children

import app.child.ChildDevelopmentPlanModel
import tw.geothings.rekotlin.Action

class ChildDevelopmentPlansLoaded constructor(
    val childDevelopmentPlanList: List<ChildDevelopmentPlanModel>
) : Action
