/*
 * Mutable layout record holding a fixed visible width, a line range, page line bounds and a
 * vertical translation, plus two values outside the record: a cache built at construction and
 * minDistance. Only the six constructor fields take part in equals, hashCode, toString and the
 * componentN accessors; the cache and minDistance never do.
 */
package com.galletia.zsread.modules.book.wrap;

import com.google.android.gms.internal.mlkit_common.q7;
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory;

import navigation.ActivityNavigator;
import lazy.Lazy2;

/**
 * Layout state: visible width, line range, page line bounds and vertical translation.
 */
public final class LayoutController {

    public final int visibleWidth;
    /**
     * lineStart through translateY are mutable and feed hashCode, so changing one while the
     * instance sits in a hash-based collection leaves it filed under its old hash.
     */
    public int lineStart;
    public int lineEnd;
    public int pageLineTop;
    public int pageLineBottom;
    public int translateY;
    public final Lazy2 cache;
    public int minDistance;

    public LayoutController(int visibleWidth, int lineStart, int lineEnd, int pageLineTop, int pageLineBottom, int translateY) {
        this.visibleWidth = visibleWidth;
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
        this.pageLineTop = pageLineTop;
        this.pageLineBottom = pageLineBottom;
        this.translateY = translateY;
        // Integer.MAX_VALUE is the largest int, so any real distance compared against this
        // starting value is smaller or equal.
        this.minDistance = Integer.MAX_VALUE;
        this.cache = q7.b(new ReadBookLazyFactory(10));
    }

    public final int component1() {
        return this.visibleWidth;
    }

    public final int component2() {
        return this.lineStart;
    }

    public final int component3() {
        return this.lineEnd;
    }

    public final int component4() {
        return this.pageLineTop;
    }

    public final int component5() {
        return this.pageLineBottom;
    }

    public final int component6() {
        return this.translateY;
    }

    public final LayoutController copy(int visibleWidth, int lineStart, int lineEnd, int pageLineTop, int pageLineBottom, int translateY) {
        // Runs the full constructor, so the copy gets a new cache and a minDistance back at
        // Integer.MAX_VALUE instead of this instance's values.
        return new LayoutController(visibleWidth, lineStart, lineEnd, pageLineTop, pageLineBottom, translateY);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LayoutController)) return false;
        LayoutController that = (LayoutController) other;
        if (this.visibleWidth != that.visibleWidth) return false;
        if (this.lineStart != that.lineStart) return false;
        if (this.lineEnd != that.lineEnd) return false;
        if (this.pageLineTop != that.pageLineTop) return false;
        if (this.pageLineBottom != that.pageLineBottom) return false;
        return this.translateY == that.translateY;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with visibleWidth times 31, passes each of the four middle fields to
        // ActivityNavigator.hashIntStep together with the running result and 31, and then adds
        // translateY unscaled.
        int result = Integer.hashCode(this.visibleWidth) * 31;
        result = ActivityNavigator.hashIntStep(this.lineStart, result, 31);
        result = ActivityNavigator.hashIntStep(this.lineEnd, result, 31);
        result = ActivityNavigator.hashIntStep(this.pageLineTop, result, 31);
        result = ActivityNavigator.hashIntStep(this.pageLineBottom, result, 31);
        return Integer.hashCode(this.translateY) + result;
    }

    @Override
    public final String toString() {
        int i = this.pageLineTop;
        int i2 = this.pageLineBottom;
        int i3 = this.translateY;
        StringBuilder builder = org.conscrypt.a_2.d(this.visibleWidth, this.lineStart, "LayoutController(visibleWidth=", ", lineStart=", ", lineEnd=");
        ActivityNavigator.appendIntPair(builder, this.lineEnd, ", pageLineTop=", i, ", pageLineBottom=");
        builder.append(i2);
        builder.append(", translateY=");
        builder.append(i3);
        builder.append(")");
        return builder.toString();
    }
}
