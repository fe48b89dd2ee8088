package ka

interface b_2 : c_2.a_2 {
    fun <T> a(source: ka.a_2<in T>): ka.a_2<T>
    fun c(item: ka.a_2<*>)

    /**
     * The companion object is named a_2 and implements c_2.b_2 for b_2.
     */
    companion object a_2 : c_2.b_2<b_2>
}
