package g6

/**
 * A value computed on first read and kept (as [lazy.Lazy2], which is one).
 */
interface m_2<out T> : Lazy<T>
