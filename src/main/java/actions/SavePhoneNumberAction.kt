package actions

import tw.geothings.rekotlin.Action

/**
 * Dispatched before a new phone number is saved; the profile state is loading until
 * PhoneNumberAction or ProfileErrorAction arrives.
 */
class SavePhoneNumberAction : Action
