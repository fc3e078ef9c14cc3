/*
 * Inclusive int range built on IntProgression, using its first and last fields for equality,
 * hashing, printing and membership.
 */
package app.range;

public final class IntRange extends IntProgression {

    /**
     * A first of 1 above a last of 0 makes this range empty.
     */
    public final static IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds, so 5..2 equals 9..0.
            if (this.isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            } else {
                IntRange range = (IntRange) other;
                return this.first == range.first && this.last == range.last;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Empty ranges all hash to -1, in line with equals; 2..5 hashes to 31*2+5 = 67.
        return this.isEmpty() ? -1 : 31 * this.first + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }

    public boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }
}
