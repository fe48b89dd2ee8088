/*
 * A rekotlin Action with no fields; its type alone is the signal.
 */
package app.event

import tw.geothings.rekotlin.Action

class LoadingEvent : Action
