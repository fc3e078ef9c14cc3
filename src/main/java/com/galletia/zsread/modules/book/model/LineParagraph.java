/*
 * Immutable pair of line and paragraph spacing compared by value: two instances are equal exactly
 * when both ints match, and hashCode uses the same two fields.
 */
package com.galletia.zsread.modules.book.model;

/**
 * Line and paragraph spacing pair.
 */
public final class LineParagraph {

    /**
     * Distance between wrapped lines.
     */
    public final int lineSpacing;

    /**
     * Spacing between paragraphs.
     */
    public final int paragraphSpacing;

    /**
     * @see LineParagraph#lineSpacing
     */
    public LineParagraph(int lineSpacing, int paragraphSpacing) {
        this.lineSpacing = lineSpacing;
        this.paragraphSpacing = paragraphSpacing;
    }

    /**
     * @see LineParagraph#lineSpacing
     */
    public final int component1() {
        return lineSpacing;
    }

    /**
     * @see LineParagraph#paragraphSpacing
     */
    public final int component2() {
        return paragraphSpacing;
    }

    /**
     * @see LineParagraph#LineParagraph
     */
    public final LineParagraph copy(int lineSpacing, int paragraphSpacing) {
        // Both arguments are required and nothing is taken from this instance, so a caller
        // changing one field must pass the current value of the other.
        return new LineParagraph(lineSpacing, paragraphSpacing);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LineParagraph)) return false;
        LineParagraph that = (LineParagraph) other;
        if (this.lineSpacing != that.lineSpacing) return false;
        return this.paragraphSpacing == that.paragraphSpacing;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the result is 31 * lineSpacing +
        // paragraphSpacing; for (2, 3) that is 31 * 2 + 3 = 65, and int overflow simply wraps.
        int result = Integer.hashCode(lineSpacing);
        return Integer.hashCode(paragraphSpacing) + result * 31;
    }

    @Override
    public final String toString() {
        return androidx.concurrent.futures.a_2.h(lineSpacing, paragraphSpacing, "LineParagraph(lineSpacing=", ", paragraphSpacing=", ")");
    }
}
