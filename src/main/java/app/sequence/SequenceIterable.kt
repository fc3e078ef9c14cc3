package app.sequence

/** Iterable over a sequence, an array or an iterator factory, picked by [kind]. */
public class SequenceIterable(
  val source: Any?,
  val kind: Int
) : Iterable<Any?> {
  public override operator fun iterator(): Iterator<Any?> {
    return when(kind) {
      0 -> (source as Sequence<Any?>).iterator()
      1 -> (source as Array<Any?>).iterator()
      else -> {
        // The factory is called again on every iterator() call, so each iteration gets its own
        // iterator.
        (source as () -> Iterator<Any?>)()
      }
    }
  }
}
