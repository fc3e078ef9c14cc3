/*
 * Immutable record of twelve ints, four each for the header, footer and visible regions. It
 * provides value equality, positional componentN accessors, a copy method and a readable toString.
 */
package com.galletia.zsread.modules.book.config;

public final class ReaderChrome {
    /**
     * Header edges, in left, top, right, bottom order; every group and the constructor use this
     * same order.
     */
    public final int headerLeft;
    public final int headerTop;
    public final int headerRight;
    public final int headerBottom;
    public final int footerLeft;
    public final int footerTop;
    public final int footerRight;
    public final int footerBottom;
    /**
     * Visible-area edges; they are the last four constructor arguments and are returned by
     * component9 through component12.
     */
    public final int visibleLeft;
    public final int visibleTop;
    public final int visibleRight;
    public final int visibleBottom;

    /**
     * Arguments bind strictly by position, so swapping two of the twelve ints still compiles. Pass
     * the header group first, then footer, then visible, each as left, top, right, bottom.
     */
    public ReaderChrome(int headerLeft, int headerTop, int headerRight, int headerBottom, int footerLeft, int footerTop, int footerRight, int footerBottom, int visibleLeft, int visibleTop, int visibleRight, int visibleBottom) {
        this.headerLeft = headerLeft;
        this.headerTop = headerTop;
        this.headerRight = headerRight;
        this.headerBottom = headerBottom;
        this.footerLeft = footerLeft;
        this.footerTop = footerTop;
        this.footerRight = footerRight;
        this.footerBottom = footerBottom;
        this.visibleLeft = visibleLeft;
        this.visibleTop = visibleTop;
        this.visibleRight = visibleRight;
        this.visibleBottom = visibleBottom;
    }

    /**
     * componentN returns the fields in constructor order, so component1 is headerLeft and
     * component12 is visibleBottom.
     */
    public final int component1() { return headerLeft; }
    public final int component2() { return headerTop; }
    public final int component3() { return headerRight; }
    public final int component4() { return headerBottom; }
    public final int component5() { return footerLeft; }
    public final int component6() { return footerTop; }
    public final int component7() { return footerRight; }
    public final int component8() { return footerBottom; }
    public final int component9() { return visibleLeft; }
    public final int component10() { return visibleTop; }
    public final int component11() { return visibleRight; }
    public final int component12() { return visibleBottom; }

    /**
     * Builds a new instance from the twelve arguments alone and never reads the receiver's fields.
     * To change one value, pass the other eleven current values unchanged.
     */
    public final ReaderChrome copy(int headerLeft, int headerTop, int headerRight, int headerBottom,
                              int footerLeft, int footerTop, int footerRight, int footerBottom,
                              int visibleLeft, int visibleTop, int visibleRight, int visibleBottom) {
        return new ReaderChrome(headerLeft, headerTop, headerRight, headerBottom,
                footerLeft, footerTop, footerRight, footerBottom,
                visibleLeft, visibleTop, visibleRight, visibleBottom);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares all twelve fields. Because the class is final, instanceof accepts only
        // ReaderChrome objects, which keeps equality symmetric.
        if (this == obj) return true;
        if (!(obj instanceof ReaderChrome)) return false;
        ReaderChrome other = (ReaderChrome) obj;
        return headerLeft == other.headerLeft && headerTop == other.headerTop &&
                headerRight == other.headerRight && headerBottom == other.headerBottom &&
                footerLeft == other.footerLeft && footerTop == other.footerTop &&
                footerRight == other.footerRight && footerBottom == other.footerBottom &&
                visibleLeft == other.visibleLeft && visibleTop == other.visibleTop &&
                visibleRight == other.visibleRight && visibleBottom == other.visibleBottom;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and int overflow wraps. For
        // example, all zero except visibleRight 2 and visibleBottom 3 gives 2*31+3 = 65. Equal
        // objects therefore hash equally.
        int result = headerLeft;
        result = 31 * result + headerTop;
        result = 31 * result + headerRight;
        result = 31 * result + headerBottom;
        result = 31 * result + footerLeft;
        result = 31 * result + footerTop;
        result = 31 * result + footerRight;
        result = 31 * result + footerBottom;
        result = 31 * result + visibleLeft;
        result = 31 * result + visibleTop;
        result = 31 * result + visibleRight;
        result = 31 * result + visibleBottom;
        return result;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order, for example
        // ReaderChrome(headerLeft=0, headerTop=0, ...).
        return "ReaderChrome(headerLeft=" + headerLeft + ", headerTop=" + headerTop +
                ", headerRight=" + headerRight + ", headerBottom=" + headerBottom +
                ", footerLeft=" + footerLeft + ", footerTop=" + footerTop +
                ", footerRight=" + footerRight + ", footerBottom=" + footerBottom +
                ", visibleLeft=" + visibleLeft + ", visibleTop=" + visibleTop +
                ", visibleRight=" + visibleRight + ", visibleBottom=" + visibleBottom + ")";
    }
}
