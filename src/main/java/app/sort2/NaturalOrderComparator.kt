/*
 * Orders values by their own compareTo: ascending when order is 0, and descending for any other
 * value by swapping the operands.
 */
package app.sort2

class NaturalOrderComparator(val order: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (order) {
            0 -> (o1 as Comparable<Any>).compareTo(o2 as Comparable<Any>)
            else -> (o2 as Comparable<Any>).compareTo(o1 as Comparable<Any>)
        }
    }

    /**
     * Returns a shared companion instance instead of a new comparator, so any non-zero order
     * reverses to NATURAL_ORDER.
     */
    override fun reversed(): Comparator<Any> {
        return when (order) {
            0 -> REVERSE_ORDER
            else -> NATURAL_ORDER
        }
    }

    companion object {
        val NATURAL_ORDER: NaturalOrderComparator = NaturalOrderComparator(0)
        val REVERSE_ORDER: NaturalOrderComparator = NaturalOrderComparator(1)
    }
}
