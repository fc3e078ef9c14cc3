/*
 * Walks the ints of an arithmetic progression from start to end by step, both boxed and unboxed,
 * and refuses removal.
 */
package app.range;

import app.markers.ReadOnlyMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator<Integer>, ReadOnlyMarker {

    public final int step;

    public final int end;

    public boolean hasMore;

    public int next;

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean hasMore = false;
        // The progression has elements when start lies on the step's side of end: start 1, end 5,
        // step 2 has elements; start 1, end 5, step -1 has none.
        if (step > 0 ? start <= end : start >= end) {
            hasMore = true;
        }

        this.hasMore = hasMore;
        // An empty iterator parks next at end, so the first nextInt takes the end branch and
        // throws.
        this.next = this.hasMore ? start : end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Integer next() {
        return nextInt();
    }

    public final int nextInt() {
        int value = this.next;
        // The end test uses equality, so end is assumed to lie on the progression. Trace 1, 5, 2:
        // it returns 1, 3, 5, then clears hasMore and throws on the next call.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }

            this.hasMore = false;
        } else {
            this.next += this.step;
        }

        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
