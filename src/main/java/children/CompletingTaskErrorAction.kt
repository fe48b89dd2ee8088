package children

import redux.Action

/**
 * Carries no error detail or task identifier, only the failure itself.
 */
class CompletingTaskErrorAction : Action
