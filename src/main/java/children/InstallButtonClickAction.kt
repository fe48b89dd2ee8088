/*
 * This action has no data of its own, so handlers recognise it only by its type.
 */
package children

import tw.geothings.rekotlin.Action

class InstallButtonClickAction : Action
