package coroutine.context

import callbacks.BinaryAction

/**
 * A coroutine context: a set of elements, each found by its key.
 */
public interface BookGroupListener {
    public operator fun plus(context: BookGroupListener): BookGroupListener

    public operator fun get(key: ChapterLayout): ContextElement?

    /** Accumulates the elements from [initial], left to right, through [operation]. */
    public fun <R> fold(initial: R, operation: BinaryAction): R

    public fun minusKey(key: ChapterLayout): BookGroupListener
}
