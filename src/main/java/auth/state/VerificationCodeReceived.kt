package auth.state

import action.Action

/**
 * @property verificationCode Verification code received.
 */
class VerificationCodeReceived(val verificationCode: String) : Action
