package lazy

/**
 * A value computed on first read and kept: the type that lazily initialised holders are declared
 * with.
 */
interface Lazy2<out T> : Lazy<T>
