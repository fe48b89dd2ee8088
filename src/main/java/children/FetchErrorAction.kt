package children

import tw.geothings.rekotlin.Action

/**
 * Payload-free marker; the cause of the failed fetch is not part of it.
 */
class FetchErrorAction : Action
