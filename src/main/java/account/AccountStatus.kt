package account

/**
 * Where the account stands on its way to the app's content.
 */
enum class AccountStatus {
    SIGNED_OUT,
    REGISTERING,
    CODE_REQUIRED,
    COMPLETE
}
