/*
 * This action has no fields, so handlers can match it only by its type.
 */
package children

import tw.geothings.rekotlin.Action

class ResetFormAction : Action
