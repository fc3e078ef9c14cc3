package app.sequence

/**
 * Iterates a [TransformedSequence]: each element of the underlying sequence is passed through the
 * transformer as it is read.
 */
class TransformedIterator<T, R>(private val owner: TransformedSequence<T, R>) : Iterator<R> {
    private val iterator = owner.sequence.iterator()

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): R = owner.transformer(iterator.next())
}
