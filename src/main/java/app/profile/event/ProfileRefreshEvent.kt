/*
 * Action without data that asks for a profile refresh.
 */
package app.profile.event

import tw.geothings.rekotlin.Action

class ProfileRefreshEvent : Action
