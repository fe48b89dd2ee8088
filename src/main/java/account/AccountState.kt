package account

import app.auth.SessionModel
import app.util.JWTUserData

/**
 * The auth slice. AccountState() is signed out. errorCode is NO_ERROR while no sign-in request
 * has failed; facebookFailed marks a Facebook attempt that ended with facebookError.
 */
data class AccountState(
    val authenticated: Boolean = false,
    val sessionModel: SessionModel = SessionModel(),
    val useAccountTypeSelector: Boolean = false,
    val facebookLoading: Boolean = false,
    val facebookFailed: Boolean = false,
    val facebookError: String? = null,
    val phoneLoading: Boolean? = null,
    val smsSent: Boolean = false,
    val smsToken: String? = null,
    val verifying: Boolean = false,
    val verified: Boolean = false,
    val errorCode: Int = NO_ERROR,
    val profileCompleted: Boolean = false,
    val isSignedOut: Boolean = false
) {
    val session: SessionModel
        get() = sessionModel

    /**
     * The claims of the access token; null while there is no readable token.
     */
    val account: JWTUserData?
        get() = AccountStateChecker.accountOf(sessionModel.accessToken)

    val status: AccountStatus
        get() = AccountStateChecker.statusOf(this)

    /**
     * The token whose paid_access claim the school code check reads; blank while signed out.
     */
    fun schoolCode(): String? = sessionModel.accessToken

    companion object {
        const val NO_ERROR = -1
    }
}
