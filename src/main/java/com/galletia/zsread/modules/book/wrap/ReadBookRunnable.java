/*
 * Runs deferred work for a ReadBookView and reads and writes the view's touch, selection and
 * magnifier fields directly. The long-press branch needs longPressPending, longPressState and
 * touchPoint to have been set by touch handling before it fires. It also reads the global
 * ReadPageManager2 current, next and previous layouts and the ReadPositionManager edge threshold
 * to decide between scrolling and selecting.
 */
package com.galletia.zsread.modules.book.wrap;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.res.ViewIds;

import com.galletia.zsread.modules.book.config.ReadLayoutConfig;
import com.galletia.zsread.modules.book.config.ZSReadConfig;
import com.galletia.zsread.modules.book.manager.ReadPageManager2;
import com.galletia.zsread.modules.book.manager.ReadPositionManager;

/**
 * {@link ReadBookView} 的延迟回调,按 kind 分派:
 * - [0] 长按超时:滚动模式下触点靠近顶/底边缘时改为滚动翻页,否则在触点开始选择;
 * - [1] 从父布局中查找 {@link ReadMagnifierView} 并与本视图关联(找不到时为 null);
 * - [2]/[3] 调用 pickAutoStart;
 * - 其它:刷新自动书签。
 */
public final class ReadBookRunnable implements Runnable {

    public final int kind;
    public final ReadBookView view;

    public ReadBookRunnable(ReadBookView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Float scrollDistance = null;
                // Nothing happens during auto-read, or once longPressPending has been cleared.
                if (!ReadPageManager2.isAutoRead() && view.longPressPending) {
                    int state = view.longPressState;
                    // State 1 blocks the action. State 2 proceeds without checking canSelectText,
                    // and any other state needs canSelectText to be true.
                    if (state != 1 && (state == 2 || view.canSelectText())) {
                        // touchY is measured from the top of the content rectangle, so it is
                        // negative when the finger is above the content.
                        float touchY = view.touchPoint.y - ReadLayoutConfig.contentRect.top;
                        if (ZSReadConfig.INSTANCE.isScrollStatus()) {
                            PageLayout layout = ReadPageManager2.currentLayout;
                            if (layout != null) {
                                float threshold = ReadPositionManager.edgeThreshold;
                                int viewHeight = layout.getViewHeight();
                                int pageHeight = layout.getPageHeight();
                                float pageTop = ReadPageManager2.getPageTop(layout, layout.getPageIndex());
                                float pageHeightF = pageHeight;
                                // remaining is the part of the page height left below pageTop,
                                // clamped at 0 so a page already scrolled past cannot produce a
                                // positive backward distance.
                                float remaining = pageHeightF - pageTop;
                                if (remaining < 0.0F) {
                                    remaining = 0.0F;
                                }
                                boolean canNext = ReadPageManager2.nextLayout != null && ReadPositionManager.canScrollNext();
                                boolean canPrev = ReadPageManager2.prevLayout != null && ReadPositionManager.canScrollPrev();
                                // 触点越过底部边缘时向后滚,越过顶部边缘时向前滚
                                if (canNext && touchY > viewHeight - threshold) {
                                    // Example: with threshold 40, viewHeight 1000 and pageHeight
                                    // 1200, a touch at y=970 is past 960, so the view scrolls
                                    // forward by 1200 - 40 + 1 = 1161.
                                    scrollDistance = pageHeightF - threshold + 1.0F;
                                } else if (canPrev && touchY < -threshold) {
                                    // Example: with threshold 40, pageHeight 1200 and pageTop 300,
                                    // remaining is 900, so a touch at y=-50 scrolls back by -900 -
                                    // 40 - 1 = -941.
                                    scrollDistance = -remaining - threshold - 1.0F;
                                }
                            }
                        }
                        // A scroll cancels any selection on the current layout, hides the
                        // magnifier and switches the flags from selecting to a non-fling scroll
                        // before moving the content.
                        if (scrollDistance != null) {
                            float distance = scrollDistance;
                            view.longPressPending = false;
                            PageLayout layout = ReadPageManager2.currentLayout;
                            if (layout != null) {
                                layout.cancelSelect();
                            }
                            ReadMagnifierView magnifier = view.magnifierView;
                            if (magnifier != null) {
                                magnifier.hide();
                            }
                            view.isSelectStarted = false;
                            view.isScrollStarted = true;
                            view.isFlingStarted = false;
                            // The int cast truncates toward zero, so 1161.7 becomes 1161 and
                            // -941.7 becomes -941.
                            view.scrollByDistance((int) distance, 200);
                        } else {
                            // Without a scroll, selection starts at the raw touch point rather
                            // than the content-relative touchY, then state 2 is recorded and the
                            // view is redrawn.
                            PointF point = view.touchPoint;
                            view.startSelectAt(point.x, point.y);
                            view.longPressState = 2;
                            view.invalidate();
                        }
                    }
                }
                break;
            }
            case 1: {
                ReadMagnifierView magnifier = null;
                ViewParent parent = view.getParent();
                View parentView;
                // With no parent, or a parent that is not a ViewGroup, magnifierView is set to
                // null, dropping any earlier reference.
                if (parent instanceof ViewGroup) {
                    parentView = (ViewGroup) parent;
                } else {
                    parentView = null;
                }
                if (parentView != null) {
                    // findViewById searches the parent's whole subtree, and the cast throws
                    // ClassCastException if rmv_content belongs to another view type.
                    magnifier = (ReadMagnifierView) parentView.findViewById(ViewIds.rmv_content);
                }
                view.magnifierView = magnifier;
                if (magnifier != null) {
                    magnifier.setTarget(view);
                }
                break;
            }
            // Kinds 2 and 3 make the same call.
            case 2:
                view.pickAutoStart();
                break;
            case 3:
                view.pickAutoStart();
                break;
            default:
                view.contentCallback.refreshAutoMark();
                break;

        }
    }
}
