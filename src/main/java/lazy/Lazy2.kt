package lazy

import g6.m_2

/**
 * A value computed on first read and kept: the type that lazily initialised holders are declared
 * with.
 */
interface Lazy2<out T> : m_2<T>
