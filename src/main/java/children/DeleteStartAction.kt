/*
 * This store action pairs an integer index with a list of child models.
 */
package children

import app.child.ChildModel
import tw.geothings.rekotlin.Action

class DeleteStartAction constructor(
    val index: Int,
    val childList: List<ChildModel>
) : Action
