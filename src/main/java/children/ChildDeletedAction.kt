/*
 * This store action has no payload, so reducers can match it only by type.
 */
package children

import tw.geothings.rekotlin.Action

class ChildDeletedAction: Action
