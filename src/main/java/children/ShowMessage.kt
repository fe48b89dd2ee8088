package children

import redux.Action

class ShowMessage(msg: String) : Action
