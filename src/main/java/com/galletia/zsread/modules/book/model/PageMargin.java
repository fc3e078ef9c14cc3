/*
 * Immutable pair of vertical and horizontal margins compared by value; equals checks vertical
 * first, then horizontal, and hashCode combines the same two fields.
 */
package com.galletia.zsread.modules.book.model;

/**
 * Vertical and horizontal page margins.
 */
public final class PageMargin {

    /**
     * Vertical margin.
     */
    public final int vertical;

    /**
     * Horizontal margin.
     */
    public final int horizontal;

    /**
     * @see PageMargin#vertical
     */
    public PageMargin(int vertical, int horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }

    /**
     * @see PageMargin#vertical
     */
    public final int component1() {
        return vertical;
    }

    /**
     * @see PageMargin#horizontal
     */
    public final int component2() {
        return horizontal;
    }

    /**
     * @see PageMargin#vertical
     */
    public final PageMargin copy(int vertical, int horizontal) {
        // Both margins must be passed; the new instance takes nothing from this one.
        return new PageMargin(vertical, horizontal);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageMargin)) return false;
        PageMargin that = (PageMargin) other;
        if (this.vertical != that.vertical) return false;
        return this.horizontal == that.horizontal;
    }

    @Override
    public final int hashCode() {
        // Equals 31 * vertical + horizontal because Integer.hashCode is the identity; margins (10,
        // 20) hash to 330 while (20, 10) hash to 630, so the order of the fields matters.
        int result = Integer.hashCode(vertical);
        return Integer.hashCode(horizontal) + result * 31;
    }

    @Override
    public final String toString() {
        return androidx.concurrent.futures.a_2.h(vertical, horizontal, "PageMargin(vertical=", ", horizontal=", ")");
    }
}
