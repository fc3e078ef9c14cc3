/*
 * Holds an immutable pair of ints, abs and rel, with value equality, matching hash and text form,
 * positional accessors and a copy method.
 */
package app.span;

public final class SpanCounts {

    public final int abs;

    public final int rel;

    public SpanCounts(int abs, int rel) {
        this.abs = abs;
        this.rel = rel;
    }

    public final int component1() {
        return this.abs;
    }

    public final int component2() {
        return this.rel;
    }

    /**
     * Builds the new pair only from the arguments and ignores this object's fields.
     */
    public final SpanCounts copy(int abs, int rel) {
        return new SpanCounts(abs, rel);
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects are equal when they are the same object, or both are SpanCounts with equal
        // abs and equal rel.
        if (this != obj) {
            if (obj instanceof SpanCounts) {
                SpanCounts spanCounts = (SpanCounts) obj;
                if (this.abs == spanCounts.abs) {
                    return this.rel == spanCounts.rel;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so abs 2 and rel 3 hash to 2*31+3 = 65.
        return (Integer.hashCode(this.abs) * 31) + Integer.hashCode(this.rel);
    }

    @Override
    public String toString() {
        // For abs 2 and rel 3 this yields "SpanCounts(abs=2, rel=3)".
        StringBuilder sb = new StringBuilder("SpanCounts(abs=");
        sb.append(this.abs);
        sb.append(", rel=");
        sb.append(this.rel);
        sb.append(')');
        return sb.toString();
    }
}
