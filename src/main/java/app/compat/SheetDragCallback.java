/*
 * A drag callback shared by two sheet types. Kind 0 casts target to BottomSheetBehavior, and every
 * other kind casts it to SideSheetBehavior; each override then switches on kind. Methods a and b
 * return a coordinate that either equals the view's current left or top, or comes from W_2.a given
 * the proposed value and two limits read from the behavior. Method c sums two side-sheet fields
 * and d derives a value from bottom-sheet fields, and both otherwise fall back to the superclass.
 * Methods f, g, h and i react to a state number, a position change, a pair of velocities and a
 * pointer check. Method h turns velocity and position into a target state number (3, 4, 5 or 6)
 * and passes it back to the behavior together with the view.
 */
package app.compat;

import android.view.View;
import android.view.ViewGroup;

import app.common.Errors;
import app.sheet.SideSheetEdge;
import app.sort.DragCallback;

import com.google.android.gms.internal.mlkit_common.W_2;
import com.google.android.gms.internal.mlkit_common.t4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

public final class SheetDragCallback extends t4_2 {

    /**
     * 0 selects the bottom-sheet code, and any other value selects the side-sheet code. A target
     * of the wrong type fails with a ClassCastException the first time an override runs.
     */
    public final int kind;
    public final DragCallback target;

    public SheetDragCallback(DragCallback dragCallback, int i) {
        super();
        this.kind = i;
        this.target = dragCallback;
    }

    /**
     * Kind 0 keeps the view's current left. The side sheet passes i to W_2.a with two limits that
     * depend on the edge side: side 0 uses the negated behavior.l and behavior.o, and other sides
     * use expandedOffset() and behavior.m.
     */
    @Override
    public final int a(int i, View view) {
        switch (this.kind) {
            case 0:
                return view.getLeft();
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
                int min;
                switch (sideSheetEdge.side) {
                    case 0:
                        min = -sideSheetEdge.behavior.l;
                        break;
                    default:
                        min = sideSheetEdge.expandedOffset();
                        break;
                }
                SideSheetEdge sideSheetEdge2 = sideSheetBehavior.a;
                int max;
                switch (sideSheetEdge2.side) {
                    case 0:
                        max = sideSheetEdge2.behavior.o;
                        break;
                    default:
                        max = sideSheetEdge2.behavior.m;
                        break;
                }
                return W_2.a(i, min, max);
            }
        }
    }

    /**
     * Kind 0 passes i to W_2.a between the behavior's y() and this callback's own d(). The side
     * sheet returns the view's current top unchanged.
     */
    @Override
    public final int b(int i, View view) {
        switch (this.kind) {
            case 0:
                return W_2.a(i, ((BottomSheetBehavior) this.target).y(), d());
            default:
                return view.getTop();
        }
    }

    /**
     * Only kind 1 overrides this, summing l and o. Kind 0 and kinds above 1 return the superclass
     * value, even though kinds above 1 are also side sheets elsewhere in this class.
     */
    @Override
    public int c(View view) {
        switch (this.kind) {
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                return sideSheetBehavior.l + sideSheetBehavior.o;
            default:
                return super.c(view);
        }
    }

    @Override
    public int d() {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                int i = BottomSheetBehavior.e0;
                return bottomSheetBehavior.I ? bottomSheetBehavior.T : bottomSheetBehavior.G;
            default:
                return super.d();
        }
    }

    /**
     * Only state 1 matters here. The bottom sheet then calls D(1) if K is set, and the side sheet
     * calls s(1) if g is set; every other state value is ignored.
     */
    @Override
    public final void f(int i) {
        switch (this.kind) {
            case 0:
                if (i != 1) {
                    return;
                }
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                if (bottomSheetBehavior.K) {
                    bottomSheetBehavior.D(1);
                    return;
                }
                return;
            default:
                if (i != 1) {
                    return;
                }
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                if (sideSheetBehavior.g) {
                    sideSheetBehavior.s(1);
                }
                return;
        }
    }

    /**
     * Kind 0 forwards only the new top to v. The side sheet ignores left and top and reads the
     * view's bounds directly.
     */
    @Override
    public final void g(View view, int left, int top) {
        switch (this.kind) {
            case 0:
                ((BottomSheetBehavior) this.target).v(top);
                return;
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                Reference reference = sideSheetBehavior.q;
                View sibling;
                if (reference != null) {
                    sibling = (View) reference.get();
                } else {
                    sibling = null;
                }
                // keep the sibling view's margin next to the sheet's edge
                if (sibling != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) sibling.getLayoutParams();
                    if (marginLayoutParams != null) {
                        SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
                        int left2 = view.getLeft();
                        int right = view.getRight();
                        // On side 0, the left margin takes the view's right edge while the view's
                        // left is at most m. On other sides, the right margin becomes m minus the
                        // left edge; for example, m 1080 and left 780 give 300.
                        switch (sideSheetEdge.side) {
                            case 0:
                                if (left2 <= sideSheetEdge.behavior.m) {
                                    marginLayoutParams.leftMargin = right;
                                }
                                break;
                            default: {
                                int width = sideSheetEdge.behavior.m;
                                if (left2 <= width) {
                                    marginLayoutParams.rightMargin = width - left2;
                                }
                                break;
                            }
                        }
                        // Setting the params again is what requests a new layout for the sibling;
                        // changing the margin fields on their own would not do that.
                        sibling.setLayoutParams(marginLayoutParams);
                    }
                }
                Set set = sideSheetBehavior.u;
                if (!set.isEmpty()) {
                    SideSheetEdge sideSheetEdge2 = sideSheetBehavior.a;
                    switch (sideSheetEdge2.side) {
                        case 0:
                            sideSheetEdge2.hiddenOffset();
                            sideSheetEdge2.expandedOffset();
                            break;
                        default: {
                            int width = sideSheetEdge2.behavior.m;
                            sideSheetEdge2.expandedOffset();
                            break;
                        }
                    }
                    Iterator it = set.iterator();
                    if (it.hasNext()) {
                        throw Errors.unexpected(it);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 0 computes a state from the view's top, both velocities and behavior fields, then calls
     * F with true. The side sheet chooses between 3 and 5 and calls u with true.
     */
    @Override
    public final void h(View view, float xvel, float yvel) {
        switch (this.kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                // 6 is the fallback and is kept by every branch below that does not assign another
                // value.
                int targetState = 6;
                // A negative yvel gives 3 when b is set. Without b, it gives 3 only if the top is
                // at most E, and 6 otherwise.
                if (!(yvel < 0.0f)) {
                    if (bottomSheetBehavior.I && bottomSheetBehavior.E(view, yvel)) {
                        if (!(Math.abs(xvel) < Math.abs(yvel)) || !(yvel > bottomSheetBehavior.d)) {
                            int top = view.getTop();
                            int parentHeight = bottomSheetBehavior.T;
                            if (top <= (bottomSheetBehavior.y() + parentHeight) / 2) {
                                if (bottomSheetBehavior.b || Math.abs(view.getTop() - bottomSheetBehavior.y()) < Math.abs(view.getTop() - bottomSheetBehavior.E)) {
                                    targetState = 3;
                                }
                            } else {
                                targetState = 5;
                            }
                        } else {
                            targetState = 5;
                        }
                    } else if (yvel != 0.0f && !(Math.abs(xvel) > Math.abs(yvel))) {
                        // A nonzero yvel with |xvel| at most |yvel|: without b, a top nearer E
                        // than G keeps 6, and anything else gives 4.
                        int top;
                        if (!bottomSheetBehavior.b && Math.abs((top = view.getTop()) - bottomSheetBehavior.E) < Math.abs(top - bottomSheetBehavior.G)) {
                            bottomSheetBehavior.getClass();
                        } else {
                            targetState = 4;
                        }
                    } else {
                        // Zero or mainly horizontal yvel settles by nearest position. With b, the
                        // nearer of D and G gives 3 or 4. Without b, a top above E gives 3 when
                        // the top is smaller than its distance to G (top 100, G 1500 gives 3),
                        // otherwise 6. A top at or below E gives 6 or 4, whichever of E and G is
                        // nearer.
                        int top = view.getTop();
                        if (bottomSheetBehavior.b) {
                            if (Math.abs(top - bottomSheetBehavior.D) < Math.abs(top - bottomSheetBehavior.G)) {
                                targetState = 3;
                            } else {
                                targetState = 4;
                            }
                        } else {
                            int halfExpanded = bottomSheetBehavior.E;
                            if (top < halfExpanded) {
                                if (top < Math.abs(top - bottomSheetBehavior.G)) {
                                    targetState = 3;
                                } else {
                                    bottomSheetBehavior.getClass();
                                }
                            } else if (Math.abs(top - halfExpanded) < Math.abs(top - bottomSheetBehavior.G)) {
                                bottomSheetBehavior.getClass();
                            } else {
                                targetState = 4;
                            }
                        }
                    }
                } else if (!bottomSheetBehavior.b) {
                    int top2 = view.getTop();
                    System.currentTimeMillis();
                    bottomSheetBehavior.getClass();
                    if (top2 <= bottomSheetBehavior.E) {
                        targetState = 3;
                    }
                } else {
                    targetState = 3;
                }
                bottomSheetBehavior.getClass();
                bottomSheetBehavior.F(targetState, view, true);
                return;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                boolean towardExpanded;
                // The xvel sign that leads straight to state 3 depends on the edge side: positive
                // on side 0, negative on other sides.
                switch (sideSheetBehavior.a.side) {
                    case 0:
                        towardExpanded = xvel > 0.0f;
                        break;
                    default:
                        towardExpanded = xvel < 0.0f;
                        break;
                }
                int targetState;
                if (!towardExpanded) {
                    SideSheetEdge sideSheetEdge = sideSheetBehavior.a;
                    boolean shouldHide;
                    switch (sideSheetEdge.side) {
                        case 0: {
                            float position = view.getLeft();
                            SideSheetBehavior edgeBehavior = sideSheetEdge.behavior;
                            // Compares |k_2 × xvel + edge| with 0.5, using the left edge on side 0
                            // and the right edge otherwise. For example, k_2 0.1, xvel -200 and
                            // left 40 give |-20 + 40| = 20, which passes.
                            float abs = Math.abs(edgeBehavior.k_2 * xvel + position);
                            edgeBehavior.getClass();
                            shouldHide = abs > 0.5f;
                            break;
                        }
                        default: {
                            float position = view.getRight();
                            SideSheetBehavior edgeBehavior = sideSheetEdge.behavior;
                            float abs = Math.abs(edgeBehavior.k_2 * xvel + position);
                            edgeBehavior.getClass();
                            shouldHide = abs > 0.5f;
                            break;
                        }
                    }
                    if (shouldHide) {
                        boolean fling;
                        switch (sideSheetBehavior.a.side) {
                            case 0:
                                // Both sides apply the same test: a horizontal speed above 500
                                // that also exceeds the vertical speed goes straight to 5.
                                fling = Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500;
                                break;
                            default:
                                fling = Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500;
                                break;
                        }
                        if (!fling) {
                            SideSheetEdge sideSheetEdge2 = sideSheetBehavior.a;
                            boolean pastHalf;
                            switch (sideSheetEdge2.side) {
                                case 0:
                                    // Without that speed, side 0 compares the right edge with half
                                    // of expandedOffset() minus hiddenOffset(). Other sides
                                    // compare the left edge with the average of expandedOffset()
                                    // and m. Passing that mark gives 5, and otherwise the result
                                    // is 3.
                                    pastHalf = view.getRight() < (sideSheetEdge2.expandedOffset() - sideSheetEdge2.hiddenOffset()) / 2;
                                    break;
                                default: {
                                    int position = view.getLeft();
                                    int width = sideSheetEdge2.behavior.m;
                                    pastHalf = position > (sideSheetEdge2.expandedOffset() + width) / 2;
                                    break;
                                }
                            }
                            if (!pastHalf) {
                                targetState = 3;
                            } else {
                                targetState = 5;
                            }
                        } else {
                            targetState = 5;
                        }
                    } else if (xvel == 0.0f || !(Math.abs(xvel) > Math.abs(yvel))) {
                        // Reached with a zero or not mainly horizontal xvel: the nearer of
                        // expandedOffset() (3) and hiddenOffset() (5) wins. For example, left 300,
                        // expanded 0 and hidden 1000 give 3. A mainly horizontal xvel in this case
                        // gives 5.
                        int left2 = view.getLeft();
                        if (Math.abs(left2 - sideSheetBehavior.a.expandedOffset()) < Math.abs(left2 - sideSheetBehavior.a.hiddenOffset())) {
                            targetState = 3;
                        } else {
                            targetState = 5;
                        }
                    } else {
                        targetState = 5;
                    }
                } else {
                    targetState = 3;
                }
                sideSheetBehavior.u(targetState, view, true);
                return;
            }
        }
    }

    /**
     * Returns true only when view is the object held in the behavior's reference, U for the bottom
     * sheet and p for the side sheet. Both refuse while their state is 1.
     */
    @Override
    public final boolean i(int pointerId, View view) {
        switch (this.kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                int state = bottomSheetBehavior.L;
                // The bottom sheet also refuses when a0 is set. In state 3, for the pointer stored
                // in Y, it also refuses while the child held in V can still scroll toward its top.
                if (state == 1 || bottomSheetBehavior.a0) {
                    return false;
                }
                if (state == 3 && bottomSheetBehavior.Y == pointerId) {
                    Reference reference = bottomSheetBehavior.V;
                    View scrollingChild;
                    if (reference != null) {
                        scrollingChild = (View) reference.get();
                    } else {
                        scrollingChild = null;
                    }
                    if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                        return false;
                    }
                }
                System.currentTimeMillis();
                Reference reference2 = bottomSheetBehavior.U;
                // A missing reference, or one that no longer holds the view, also returns false.
                if (reference2 == null || reference2.get() != view) {
                    return false;
                }
                return true;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                int state = sideSheetBehavior.h;
                if (state == 1) {
                    return false;
                }
                Reference reference = sideSheetBehavior.p;
                if (reference != null && reference.get() == view) {
                    return true;
                }
                return false;
            }
        }
    }
}
