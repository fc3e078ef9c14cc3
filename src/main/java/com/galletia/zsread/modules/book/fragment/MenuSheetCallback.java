/*
 * Links a notebook bottom sheet to its behavior. Sliding sets the mask's alpha from the offset,
 * and reaching the hidden state hands the view to hideSheetForView.
 */
package com.galletia.zsread.modules.book.fragment;

import android.view.View;

import com.galletia.zsread.widget.behavior.MyBottomSheetBehavior;

public final class MenuSheetCallback extends MyBottomSheetBehavior.BottomSheetCallback {
    public final NotebookBottomSheet sheet;

    public MenuSheetCallback(NotebookBottomSheet notebookBottomSheet) {
        this.sheet = notebookBottomSheet;
    }

    @Override
    public final void onSlide(View view, float f) {
        this.sheet.getBinding().viewMask.setAlpha(f);
    }

    @Override
    public final void onStateChanged(int n, View view) {
        // 5: sheet hidden
        if (n == 5) {
            // Unlike the chapter menu callback, no animating flag is checked before hiding.
            this.sheet.hideSheetForView(view);
        }
    }
}
