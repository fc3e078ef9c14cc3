package com.galletia.zsread.modules.book.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.zsread.widget.behavior.BehaviorProvider;
import com.galletia.zsread.widget.behavior.MyBottomSheetBehavior;

/**
 * Behaviour is chosen by type. Types 0, 1 and 3 toggle sheet dragging for bookmark, chapter and
 * notebook lists. Type 2 refreshes fade visibility. Any other value recomputes sizes and offsets
 * held in target.
 */
public final class ScrollListener extends s0.d0_2 {
    public final int type;
    public final Object target;

    public ScrollListener(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void b(RecyclerView view, int dx, int dy) {
        switch (this.type) {
            case 0:
                {
                    BookmarkFragment fragment = (BookmarkFragment) this.target;
                    // A call with dy == 0, as after a layout pass without scrolling, leaves
                    // draggable as it was.
                    if (dy != 0) {
                        // Let the sheet be dragged only when the list is at its top and scrolling up.
                        if (!view.canScrollVertically(-1) && dy < 0) {
                            BehaviorProvider behaviorProvider = fragment.getBehaviorProvider();
                            if (behaviorProvider != null) {
                                MyBottomSheetBehavior behavior = behaviorProvider.getBehavior();
                                if (behavior != null) {
                                    behavior.setDraggable(true);
                                }
                            }
                        } else {
                            // Any other movement turns dragging off so the list, not the sheet,
                            // takes the gesture. A missing provider or behavior is skipped.
                            BehaviorProvider behaviorProvider = fragment.getBehaviorProvider();
                            if (behaviorProvider != null) {
                                MyBottomSheetBehavior behavior = behaviorProvider.getBehavior();
                                if (behavior != null) {
                                    behavior.setDraggable(false);
                                }
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    ChaptersFragment fragment = (ChaptersFragment) this.target;
                    if (dy != 0) {
                        // Same drag rule as type 0, applied to the chapter list.
                        if (!view.canScrollVertically(-1) && dy < 0) {
                            BehaviorProvider behaviorProvider = fragment.getBehaviorProvider();
                            if (behaviorProvider != null) {
                                MyBottomSheetBehavior behavior = behaviorProvider.getBehavior();
                                if (behavior != null) {
                                    behavior.setDraggable(true);
                                }
                            }
                        } else {
                            BehaviorProvider behaviorProvider = fragment.getBehaviorProvider();
                            if (behaviorProvider != null) {
                                MyBottomSheetBehavior behavior = behaviorProvider.getBehavior();
                                if (behavior != null) {
                                    behavior.setDraggable(false);
                                }
                            }
                        }
                    }
                    return;
                }
            case 2:
                ((MoreSettingDialogFragment2) this.target).updateFadeVisibility();
                return;
            case 3:
                {
                    NotebookFragment fragment = (NotebookFragment) this.target;
                    if (dy != 0) {
                        // Same drag rule as type 0, applied to the notebook list.
                        if (!view.canScrollVertically(-1) && dy < 0) {
                            BehaviorProvider behaviorProvider = fragment.getBehaviorProvider();
                            if (behaviorProvider != null) {
                                MyBottomSheetBehavior behavior = behaviorProvider.getBehavior();
                                if (behavior != null) {
                                    behavior.setDraggable(true);
                                }
                            }
                        } else {
                            BehaviorProvider behaviorProvider = fragment.getBehaviorProvider();
                            if (behaviorProvider != null) {
                                MyBottomSheetBehavior behavior = behaviorProvider.getBehavior();
                                if (behavior != null) {
                                    behavior.setDraggable(false);
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    s0.v_2 scroller = (s0.v_2) this.target;
                    int horizontalOffset = view.computeHorizontalScrollOffset();
                    int verticalOffset = view.computeVerticalScrollOffset();
                    int minRange = scroller.a;
                    int verticalRange = scroller.s.computeVerticalScrollRange();
                    int height = scroller.r;
                    // True only when the content is longer than the visible height and that height
                    // is at least minRange.
                    scroller.t = verticalRange - height > 0 && height >= minRange;
                    int horizontalRange = scroller.s.computeHorizontalScrollRange();
                    int width = scroller.q;
                    boolean needHorizontal;
                    if (horizontalRange - width > 0 && width >= minRange) {
                        needHorizontal = true;
                    } else {
                        needHorizontal = false;
                    }
                    scroller.u = needHorizontal;
                    boolean needVertical = scroller.t;
                    // With neither axis needed, state moves to 0 unless it is already 0.
                    if (!needVertical && !needHorizontal) {
                        if (scroller.v != 0) {
                            scroller.g(0);
                        }
                    } else {
                        // Thumb position and length in proportion to the visible part of the content.
                        if (needVertical) {
                            float visible = height;
                            // Example: height 1000, range 4000 and offset 1000 give l = (500 +
                            // 1000) * 1000 / 4000 = 375, and k = min(1000, 1000000 / 4000) = 250.
                            scroller.l = (int) ((visible / 2.0F + verticalOffset) * visible / verticalRange);
                            scroller.k = Math.min(height, height * height / verticalRange);
                        }
                        if (scroller.u) {
                            float visible = width;
                            // Same formula across: width 500, range 1000 and offset 250 give o =
                            // (250 + 250) * 500 / 1000 = 250, and n = 250.
                            scroller.o = (int) ((visible / 2.0F + horizontalOffset) * visible / horizontalRange);
                            scroller.n = Math.min(width, width * width / horizontalRange);
                        }
                        int state = scroller.v;
                        // Only states 0 and 1 are moved to 1; any other state is left unchanged.
                        if (state == 0 || state == 1) {
                            scroller.g(1);
                        }
                    }
                    return;
                }
        }
    }
}
