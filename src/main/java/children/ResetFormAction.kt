package children

import redux.Action

/**
 * Carries no data; instances differ only by identity.
 */
class ResetFormAction : Action
