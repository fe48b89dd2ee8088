/*
 * Action carrying two flags, signOut and skipVerification, both false by default.
 */
package auth.state

import action.Action

internal class SignInOptions(
    val signOut: Boolean = false,
    val skipVerification: Boolean = false,
) : Action
