package children

import app.child.ChildModel
import tw.geothings.rekotlin.Action

/**
 * Child Actions.
 */
class ChildrenLoaded constructor(val childList: List<ChildModel>): Action
