/*
 * This action carries no fields, so reducers can tell it apart only by its class.
 */
package children

import tw.geothings.rekotlin.Action

class FetchStartAction: Action
