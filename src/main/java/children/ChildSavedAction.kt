/*
 * This store action has no payload, so reducers recognise it only by its type.
 */
package children

import tw.geothings.rekotlin.Action

class ChildSavedAction : Action
