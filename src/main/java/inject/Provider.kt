package inject

/** Supplies one value of a component when asked. */
interface Provider<T> {
    fun get(): T
}
