/*
 * Ties the chapter menu dialog to its bottom sheet through flags held on the dialog. Sliding sets
 * the dialog's mask alpha. Reaching the expanded state loads the chapter and bookmark lists once
 * per pending request. Reaching the hidden state passes the view to hideSheetForView unless the
 * dialog's animating flag is set.
 */
package com.galletia.zsread.modules.book.fragment;

import android.view.View;

import com.galletia.zsread.widget.behavior.MyBottomSheetBehavior;

public final class ContentSheetCallback extends MyBottomSheetBehavior.BottomSheetCallback {
    public final ChapterMenuDialog dialog;

    public ContentSheetCallback(ChapterMenuDialog chapterMenuDialog) {
        this.dialog = chapterMenuDialog;
    }

    @Override
    public final void onSlide(View view, float f) {
        // The slide offset goes straight into the mask's alpha, so the mask follows the sheet's
        // position.
        this.dialog.getBinding().viewMask.setAlpha(f);
    }

    @Override
    public final void onStateChanged(int n, View view) {
        ChapterMenuDialog chapterMenuDialog = this.dialog;
        // 3: sheet expanded, 5: sheet hidden
        if (n == 3) {
            // The flag is cleared before loading, so later expansions do not reload either list
            // until expandPending is set again.
            if (chapterMenuDialog.expandPending) {
                chapterMenuDialog.expandPending = false;
                ChaptersFragment chaptersFragment = chapterMenuDialog.chaptersFragment;
                // Either fragment may be null, and each one present loads on its own.
                if (chaptersFragment != null) {
                    chaptersFragment.loadContentData();
                }
                BookmarkFragment bookmarkFragment = chapterMenuDialog.bookmarkFragment;
                if (bookmarkFragment != null) {
                    bookmarkFragment.loadContentData();
                }
            }
        } else if (n == 5 && !chapterMenuDialog.animating) {
            // This step is skipped while the dialog's animating flag is set.
            chapterMenuDialog.hideSheetForView(view);
        }
    }
}
