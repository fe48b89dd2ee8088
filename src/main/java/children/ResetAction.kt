/*
 * This store action carries no data, so reducers can recognise it only by its type.
 */
package children

import tw.geothings.rekotlin.Action

class ResetAction : Action
