package actions

import tw.geothings.rekotlin.Action

/**
 * The phone number was saved and a verification code was sent to it.
 */
class PhoneNumberAction(val phoneNumber: String) : Action
