/*
 * Action that carries an entered code string to the store.
 */
package app.profile.event

import tw.geothings.rekotlin.Action

class CodeEvent(val code: String) : Action
