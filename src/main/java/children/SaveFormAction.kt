/*
 * This store action carries no payload, so handlers can identify it only by its class.
 */
package children

import tw.geothings.rekotlin.Action

class SaveFormAction : Action
