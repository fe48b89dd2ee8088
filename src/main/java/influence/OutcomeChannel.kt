package influence

/**
 * Where an influence came from: an in-app message or a notification. [nameValue] is the name the
 * outcome JSON uses.
 */
enum class OutcomeChannel(private val nameValue: String) {
    IAM("iam"),
    NOTIFICATION("notification");

    override fun toString() = nameValue
}
