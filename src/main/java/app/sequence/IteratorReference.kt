/*
 * Function object that returns the iterator of the sequence given to it.
 */
package app.sequence

public object IteratorReference : Function1<Sequence<*>, Iterator<*>> {
  public override operator fun invoke(p1: Sequence<*>): Iterator<Any?> {
    return p1.iterator()
  }
}
