/*
 * This store action has no payload, so only its type tells handlers anything.
 */
package children

import tw.geothings.rekotlin.Action

class FormErrorAction : Action
