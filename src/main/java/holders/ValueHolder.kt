package holders

/**
 * A value kept per thread and made on the thread's first read; kind 1 holds a java.util.Random.
 */
class ValueHolder(private val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = when (kind) {
        else -> java.util.Random()
    }
}
