package children

import app.child.ChildModel
import redux.Action

/**
 * Child Actions.
 */
class ChildrenLoaded constructor(val childList: List<ChildModel>): Action
