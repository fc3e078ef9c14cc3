/*
 * One scroll listener class serves four screens, and the stored target is cast to the host class
 * that matches the type code. Pairing a code with the wrong host therefore throws
 * ClassCastException on the first scroll. For the three list screens, each event with a nonzero dy
 * recomputes whether the host's bottom sheet may be dragged, reading the behavior through the
 * host's BehaviorProvider. A missing provider or behavior leaves the sheet unchanged. Dragging is
 * enabled only while the list cannot scroll further up and the scroll is upward, with a negative
 * dy. Every other nonzero scroll disables it, so the list and the sheet do not both respond to one
 * gesture.
 */
package com.galletia.zsread.modules.book.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.zsread.widget.behavior.BehaviorProvider;
import com.galletia.zsread.widget.behavior.MyBottomSheetBehavior;

/**
 * Behaviour is chosen by type. Types 0, 1 and 3 toggle sheet dragging for bookmark, chapter and
 * notebook lists. Type 2 refreshes fade visibility. Any other value does nothing.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final Object target;

    public ScrollListener(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        switch (this.type) {
            case 0:
                {
                    BookmarkFragment fragment = (BookmarkFragment) this.target;
                    // Zero-dy events, such as those RecyclerView sends after a layout pass, leave
                    // the draggable state as it was.
                    if (dy != 0) {
                        // Let the sheet be dragged only when the list is at its top and scrolling up.
                        if (!view.canScrollVertically(-1) && dy < 0) {
                            // The provider and behavior are fetched fresh on every event, so a
                            // behavior attached after the listener was added is still reached.
                            BehaviorProvider behaviorProvider = fragment.getBehaviorProvider();
                            if (behaviorProvider != null) {
                                MyBottomSheetBehavior behavior = behaviorProvider.getBehavior();
                                if (behavior != null) {
                                    behavior.setDraggable(true);
                                }
                            }
                        } else {
                            // Example: dy = -15 while already at the top enables dragging; dy =
                            // -15 partway down the list, or any positive dy, disables it.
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
                        // The bookmark case's rule applies here to the chapter list's sheet.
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
                        // The same rule applies again to the notebook list's sheet.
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
                // Unknown type codes ignore the event without touching the target.
                return;
        }
    }
}
