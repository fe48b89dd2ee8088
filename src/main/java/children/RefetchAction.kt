/*
 * This action has no payload, so handlers can distinguish it only by its class.
 */
package children

import tw.geothings.rekotlin.Action

class RefetchAction : Action
