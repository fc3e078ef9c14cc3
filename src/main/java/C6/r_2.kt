package C6

/** String helpers of the reader's logs. */
object r_2 {
    /** The first [n] characters of [text] ("null" for none), as log lines shorten ids. */
    @JvmStatic
    fun c0(n: Int, text: Any?): String = text?.toString()?.take(n) ?: "null"
}
