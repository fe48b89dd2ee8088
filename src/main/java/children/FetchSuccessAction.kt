package children

import app.child.ChildModel
import tw.geothings.rekotlin.Action

/**
 * Carries the children returned by a successful list fetch; the list may be empty.
 */
class FetchSuccessAction(val childList: List<ChildModel>) : Action
