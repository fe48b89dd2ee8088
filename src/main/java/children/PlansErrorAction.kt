/*
 * This store action carries no fields, so reducers can match it only by type.
 */
package children

import tw.geothings.rekotlin.Action

class PlansErrorAction : Action
