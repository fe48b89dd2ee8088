package app.listener

interface CountListener {
    /**
     * Called when the count changes, with the count value passed as an Int.
     */
    fun onChanged(count: Int)
}
