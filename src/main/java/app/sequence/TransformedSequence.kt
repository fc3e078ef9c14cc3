/*
 * Pairs a source sequence with a transformer; each iterator() call builds a new
 * TransformedIterator from this.
 */
package app.sequence

import kotlin.sequences.Sequence

public class TransformedSequence<T, R>(
  val sequence: Sequence<T>,
  val transformer: Function1<T, R>
) : Sequence<R> {
  public override operator fun iterator(): Iterator<R> {
    return TransformedIterator<T, R>(this)
  }
}
