package children

import tw.geothings.rekotlin.Action

/**
 * Selects by taskUuid string alone; its format is not validated here.
 */
class TaskSelected(val taskUuid: String) : Action
