package text

/**
 * Needs three or more space-split parts: "a b c" gives "b", else empty.
 */
fun getSecondLastWord(message: String): String {
    val list = message.split(" ")
    return if (list.size > 2) {
        list[list.size - 2]
    } else {
        ""
    }
}
