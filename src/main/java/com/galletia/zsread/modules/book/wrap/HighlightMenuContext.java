/*
 * Immutable value of four floats used when positioning the highlight action menu: the line's top
 * and bottom, a spacing in pixels and the visible top. Equality and hashing cover all four fields
 * in constructor order, and toString prints each one with its name.
 */
package com.galletia.zsread.modules.book.wrap;

import navigation.ActivityNavigator;

/**
 * Geometry used to place the highlight action menu.
 */
public final class HighlightMenuContext {

    public final float lineTopView;
    public final float lineBottomView;
    public final float spacingPx;
    public final float visibleTop;

    public HighlightMenuContext(float lineTopView, float lineBottomView, float spacingPx, float visibleTop) {
        this.lineTopView = lineTopView;
        this.lineBottomView = lineBottomView;
        this.spacingPx = spacingPx;
        this.visibleTop = visibleTop;
    }

    public final float component1() {
        return lineTopView;
    }

    public final float component2() {
        return lineBottomView;
    }

    public final float component3() {
        return spacingPx;
    }

    public final float component4() {
        return visibleTop;
    }

    public final HighlightMenuContext copy(float lineTopView, float lineBottomView, float spacingPx, float visibleTop) {
        return new HighlightMenuContext(lineTopView, lineBottomView, spacingPx, visibleTop);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HighlightMenuContext)) return false;
        HighlightMenuContext that = (HighlightMenuContext) other;
        // Float.compare instead of != makes NaN equal to NaN and tells 0.0f apart from -0.0f,
        // which matches Float.hashCode, so equal instances always hash alike.
        if (Float.compare(this.lineTopView, that.lineTopView) != 0) return false;
        if (Float.compare(this.lineBottomView, that.lineBottomView) != 0) return false;
        if (Float.compare(this.spacingPx, that.spacingPx) != 0) return false;
        return Float.compare(this.visibleTop, that.visibleTop) == 0;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with lineTopView times 31, passes the two middle fields to
        // ActivityNavigator.hashFloatStep together with the running result and 31, and then adds
        // visibleTop without a multiplier.
        int result = Float.hashCode(lineTopView) * 31;
        result = ActivityNavigator.hashFloatStep(lineBottomView, result, 31);
        result = ActivityNavigator.hashFloatStep(spacingPx, result, 31);
        return Float.hashCode(visibleTop) + result;
    }

    @Override
    public final String toString() {
        return "HighlightMenuContext(lineTopView=" + lineTopView + ", lineBottomView=" + lineBottomView + ", spacingPx=" + spacingPx + ", visibleTop=" + visibleTop + ")";
    }
}
