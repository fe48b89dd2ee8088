package children

import redux.Action

/**
 * Payload-free marker; the scope of the fetch is not part of it.
 */
class FetchStartAction: Action
