package actions

import tw.geothings.rekotlin.Action

/**
 * Dispatched when the profile form is sent (LoginPresenter.register): clears the profile error
 * and resets the avatar list and the development plans.
 */
class RegisterAction : Action
