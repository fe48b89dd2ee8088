package children

import redux.Action

/**
 * Selects by taskUuid string alone; its format is not validated here.
 */
class TaskSelected(val taskUuid: String) : Action
