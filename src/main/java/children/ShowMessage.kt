/*
 * This store action carries a single message string for whichever reducer handles it.
 */
package children

import tw.geothings.rekotlin.Action

class ShowMessage(val msg: String) : Action
