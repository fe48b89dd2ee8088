/*
 * This store action has no payload, so handlers can match it only by its type.
 */
package children

import tw.geothings.rekotlin.Action

class FetchPlansAction : Action
