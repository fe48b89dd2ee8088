package profile

import app.model.ProfileModel

/**
 * The profile slice: no profile and no error until the first profile action. errorCode is
 * NO_ERROR while no request has failed.
 */
data class ProfileState(
    val profile: ProfileModel? = null,
    val isLoading: Boolean = false,
    val errorCode: Int = NO_ERROR,
    val isCodeSent: Boolean = false
) {
    companion object {
        const val NO_ERROR = -1
    }
}
