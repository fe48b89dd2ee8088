package children

import tw.geothings.rekotlin.Action

/**
 * Carries the taskUuid string alone; its format is not validated here.
 */
class CompletingTaskAction(val taskUuid: String) : Action
