package inject

/** Asks provider once, on the first get, and returns that value from then on. */
class CachingProvider<T>(private val provider: Provider<T>) : Provider<T> {
    @Volatile
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        var current = value
        if (current === UNSET) {
            synchronized(this) {
                current = value
                if (current === UNSET) {
                    current = provider.get()
                    value = current
                }
            }
        }
        return current as T
    }

    private companion object {
        val UNSET = Any()
    }
}
