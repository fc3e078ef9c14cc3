package com.galletia.zsread.modules.book.wrap;

/**
 * Value describing a logical text range or comparable line position.
 */
public final class TextRange {

    /**
     * Start of the range.
     */
    public final int start;

    /**
     * End of the range.
     */
    public final int end;

    /**
     * @see TextRange#start
     */
    public TextRange(int startLine, int endLine) {
        // The parameters are named as lines but stored as start and end. Nothing requires start to
        // be less than or equal to end.
        this.start = startLine;
        this.end = endLine;
    }

    /**
     * @see TextRange#start
     */
    public final int component1() {
        return start;
    }

    /**
     * @see TextRange#end
     */
    public final int component2() {
        return end;
    }

    /**
     * @see TextRange#start
     */
    public final TextRange copy(int startLine, int endLine) {
        return new TextRange(startLine, endLine);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextRange)) return false;
        TextRange that = (TextRange) other;
        if (this.start != that.start) return false;
        return this.end == that.end;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(start);
        // (2, 9) hashes to 2 * 31 + 9 = 71, and swapping the fields changes the hash.
        return Integer.hashCode(end) + result * 31;
    }

    @Override
    public final String toString() {
        return androidx.concurrent.futures.a_2.h(start, end, "Range(start=", ", end=", ")");
    }
}
