/*
 * Forwards ViewPager page selections to one of four hosts, picked by the type code given at
 * construction: a background dialog, the chapter menu, the notebook sheet or the download
 * activity. Scroll-state and scroll-progress callbacks are accepted but have no effect.
 */
package com.galletia.zsread.modules.book.fragment;

import com.galletia.zsread.modules.browser.DownloadTaskActivity;

public final class TabChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public final int type;
    public final Object target;

    /**
     * Arguments come as target then type, the reverse of the field order.
     */
    public TabChangeListener(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    /**
     * These per-host hooks are empty, and onPageScrollStateChanged and onPageScrolled do nothing
     * either, so only onPageSelected reaches the target.
     */
    private final void backgroundScrollStateChanged(int i) {}

    private final void chapterMenuScrollStateChanged(int i) {}

    private final void notebookScrollStateChanged(int i) {}

    private final void downloadScrollStateChanged(int i) {}

    private final void backgroundPageScrolled(int i, float f) {}

    private final void chapterMenuPageScrolled(int i, float f) {}

    private final void notebookPageScrolled(int i, float f) {}

    private final void downloadPageScrolled(int i, float f) {}

    @Override
    public final void onPageScrollStateChanged(int i) {
        int type = this.type;
    }

    // Forwards the selected page to the host's tab switch.
    @Override
    public final void onPageSelected(int i) {
        // The target is cast on every selection, so a mismatched type and target throw
        // ClassCastException here rather than at construction.
        switch (this.type) {
            case 0:
                ((BackgroundBottomDialogFragment) this.target).selectTab(i);
                return;
            case 1:
                ((ChapterMenuDialog) this.target).selectTab(i);
                return;
            case 2:
                ((NotebookBottomSheet) this.target).selectTab(i);
                return;
            // Every type other than 0, 1 and 2, including negatives, reaches the download
            // activity, which uses switchTabView rather than selectTab.
            default:
                ((DownloadTaskActivity) this.target).switchTabView(i);
                return;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        int type = this.type;
    }
}
