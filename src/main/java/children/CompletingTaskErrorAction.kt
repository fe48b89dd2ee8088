/*
 * This action carries no data, so only its type tells reducers anything.
 */
package children

import tw.geothings.rekotlin.Action

class CompletingTaskErrorAction : Action
