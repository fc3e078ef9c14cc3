/*
 * Combines an interpolator built on a piecewise exponential curve with static helpers that decide
 * whether a pull down or up is allowed, plus a measurement helper. The pull checks walk the view
 * tree under a touch point, from topmost child down. They move the shared point into each child's
 * coordinates via isPointInChild and restore it after recursing. The curve constants are fixed
 * once in the static block and read by getInterpolation.
 */
package app.scroll;

import navigation.ActivityNavigator;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.kernel.R;

public final class SpringInterpolator implements Interpolator {
    public static final float normalizer;
    public static final float startOffset;
    public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;

    static {
        // normalizer rescales the curve so that its value at input 1 becomes 1; startOffset holds
        // whatever remains between 1 and that rescaled value.
        float curveAtMax = 1.0F / exponentialCurve(1.0F);
        normalizer = curveAtMax;
        startOffset = 1.0F - curveAtMax * exponentialCurve(1.0F);
    }

    public static boolean canPullDown(View view, PointF point, boolean fallback) {
        // Returns false as soon as a visible view can still scroll toward positive y.
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Scrollable views are not descended into, so the result then rests on their own scroll
        // state.
        if (view instanceof ViewGroup && point != null && !isScrollableView(view)) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            PointF offset = new PointF();

            // Children are visited from last to first, so the one drawn on top wins when several
            // overlap the point.
            for (int i = childCount; i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isPointInChild(group, child, point.x, point.y, offset)) {
                    Object tag = child.getTag(R.id.srl_tag);
                    // A child tagged "fixed" or "fixed-top" blocks the pull outright.
                    if ("fixed".equals(tag) || "fixed-top".equals(tag)) {
                        return false;
                    }

                    // The point is moved into child coordinates for the recursive call, then moved
                    // back so the caller's point is unchanged.
                    point.offset(offset.x, offset.y);
                    boolean result = canPullDown(child, point, fallback);
                    point.offset(-offset.x, -offset.y);
                    return result;
                }
            }
        }

        // When no child lies under the point, the result is fallback or the ability to scroll
        // toward negative y.
        return fallback || view.canScrollVertically(-1);
    }

    public static boolean canPullUp(View view, PointF point) {
        if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Unlike canPullDown, this also descends into scrollable views, and with no blocking child
        // the result is true.
        if (view instanceof ViewGroup && point != null) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            PointF offset = new PointF();

            for (int i = childCount; i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isPointInChild(group, child, point.x, point.y, offset)) {
                    Object tag = child.getTag(R.id.srl_tag);
                    if ("fixed".equals(tag) || "fixed-bottom".equals(tag)) {
                        return false;
                    }

                    point.offset(offset.x, offset.y);
                    boolean result = canPullUp(child, point);
                    point.offset(-offset.x, -offset.y);
                    return result;
                }
            }
        }

        return true;
    }

    public static boolean isScrollTarget(View view) {
        // A refresh header or footer is excluded even when it also extends one of the listed
        // scrolling types.
        if (view instanceof RefreshComponent) {
            return false;
        }
        return isScrollableView(view) || view instanceof ViewPager || view instanceof NestedScrollingParent;
    }

    public static boolean isScrollableView(View view) {
        if (view instanceof RefreshComponent) {
            return false;
        }
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView || view instanceof WebView || view instanceof NestedScrollingChild;
    }

    // Translates the point into the child's coordinates and reports the applied offset when it lands inside.
    public static boolean isPointInChild(View parent, View child, float x, float y, PointF out) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] point = new float[]{x, y};
        point[0] += (float) parent.getScrollX() - (float) child.getLeft();
        point[1] += (float) parent.getScrollY() - (float) child.getTop();

        // Example: parent scrollX 0, child left 100 and top 50, point (120, 60) gives (20, 10). If
        // the child is wider than 20 and taller than 10, the point is inside and out becomes
        // (-100, -50).
        boolean inside = point[0] >= 0.0F && point[1] >= 0.0F && point[0] < (float) child.getWidth() && point[1] < (float) child.getHeight();
        if (inside) {
            out.set(point[0] - x, point[1] - y);
        }
        return inside;
    }

    public static int measureHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -2);
        }

        // The width spec comes from parent size 0, padding 0 and the layout width.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec;
        // A positive layout height is passed as the spec size with the fixed mode constant;
        // otherwise size and mode are both 0.
        if (params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, 1073741824);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        }

        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    public static float exponentialCurve(float value) {
        // Input is scaled by 8. Below 1 the result is scaled - (1 - e^-scaled): value 0.0625 gives
        // scaled 0.5 and about 0.5 - 0.3935 = 0.1065. From 1 on, ActivityNavigator.weightedSum
        // combines 1 and e^(1 - scaled) with two fixed weights.
        float scaled = value * 8.0F;
        return scaled < 1.0F ? scaled - (1.0F - (float) Math.exp((double) (-scaled))) : ActivityNavigator.weightedSum(1.0F, (float) Math.exp((double) (1.0F - scaled)), 0.63212055F, 0.36787945F);
    }

    @Override
    public final float getInterpolation(float value) {
        float curve = exponentialCurve(value);
        curve *= normalizer;
        // The offset is added only to positive values, so a curve value of 0 or below passes
        // through unshifted.
        return curve > 0.0F ? curve + startOffset : curve;
    }
}
