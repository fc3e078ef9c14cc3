package h6

/** List helpers. */
object o_2 {
    /** The last index of [list] (-1 when it is empty). */
    @JvmStatic
    fun d(list: List<*>): Int = list.lastIndex
}
