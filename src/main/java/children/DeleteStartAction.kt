package children

import tw.geothings.rekotlin.Action

/**
 * Payload-free marker; nothing identifies which child is being deleted.
 */
class DeleteStartAction : Action
