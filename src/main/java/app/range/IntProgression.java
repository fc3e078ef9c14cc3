/*
 * Holds an int progression whose last value is pulled back onto the step; IntProgressionIterator
 * walks first to last.
 */
package app.range;

import app.markers.ReadOnlyMarker;

import java.util.Iterator;

/**
 * The ints from first to last by step; last is the final value that the step reaches without
 * passing the given end.
 */
public class IntProgression implements Iterable<Integer>, ReadOnlyMarker {
    public final int first;

    public final int last;

    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = start;
        this.step = step;
        if (step > 0 && start < endInclusive) {
            // Long arithmetic keeps the span from overflowing. For example, 1 to 10 by 4:
            // floorMod(9, 4) is 1, so last is 9 (1, 5, 9).
            this.last = endInclusive - (int) floorMod((long) endInclusive - start, step);
        } else if (step < 0 && start > endInclusive) {
            this.last = endInclusive + (int) floorMod((long) start - endInclusive, -step);
        } else {
            // An empty or one-value range keeps its end as last; isEmpty compares them.
            this.last = endInclusive;
        }
    }

    private static long floorMod(long a, long b) {
        return Math.floorMod(a, b);
    }

    public boolean isEmpty() {
        // For example, (5, 1, 1): first 5 > last 1, so the range is empty.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
