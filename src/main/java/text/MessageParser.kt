package text

/**
 * Needs three or more parts split at spaces or line breaks: "a b\nc" gives "b", else empty.
 */
fun getSecondLastWord(message: String): String {
    val list = message.split(" ", "\n")
    return if (list.size > 2) {
        list[list.size - 2]
    } else {
        ""
    }
}
