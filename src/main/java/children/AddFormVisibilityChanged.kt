/*
 * This store action carries the add form's new visibility as a boolean.
 */
package children

import tw.geothings.rekotlin.Action

data class AddFormVisibilityChanged constructor(val visibility: Boolean) : Action
