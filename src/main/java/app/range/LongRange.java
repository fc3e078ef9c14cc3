/*
 * Inclusive long range with a fixed step of 1, iterated through LongProgressionIterator and
 * compared by its first and last bounds.
 */
package app.range;

import app.markers.ReadOnlyMarker;

import java.util.Iterator;

public final class LongRange implements Iterable<Long>, ReadOnlyMarker {

    public final long first;

    public final long last;

    public final long step;

    public LongRange(long start, long endInclusive) {
        this.first = start;
        long adjustedEnd = endInclusive;
        // Aligns the end to the step of 1
        if (start < endInclusive) {
            // Every remainder modulo 1 is 0, so the difference is 0 and adjustedEnd stays
            // endInclusive; start 3, end 10 gives last 10.
            long endRemainder = endInclusive % (long)1;
            if (endRemainder < (long)0) {
                endRemainder += (long)1;
            }

            long startRemainder = start % (long)1;
            if (startRemainder < (long)0) {
                startRemainder += (long)1;
            }

            long difference = (endRemainder - startRemainder) % (long)1;
            if (difference < (long)0) {
                difference += (long)1;
            }

            adjustedEnd = endInclusive - difference;
        }

        this.last = adjustedEnd;
        this.step = 1L;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof LongRange) {
            // Ranges with first above last count as empty and are all equal, so 5..2 equals 9..0.
            if (this.first > this.last && ((LongRange)other).first > ((LongRange)other).last) {
                return true;
            } else {
                LongRange range = (LongRange)other;
                return this.first == range.first && this.last == range.last;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Empty ranges hash to -1. Otherwise each bound folds its high 32 bits into its low ones
        // before 31*first+last is cut to an int; 1..2 gives 33.
        return this.first > this.last ? -1 : (int)(31 * (this.first ^ this.first >>> 32) + (this.last ^ this.last >>> 32));
    }

    @Override
    public Iterator iterator() {
        // The step is always 1, so the iterator counts up to last and an empty range yields
        // nothing.
        return new LongProgressionIterator(this.first, this.last, this.step);
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
