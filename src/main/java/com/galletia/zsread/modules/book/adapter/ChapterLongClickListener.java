/*
 * Long-press handler that passes its ThemeColors value to the BackColorAdapter's themeCallback,
 * but only when the clickable or long-clickable flag it was built with is set.
 */
package com.galletia.zsread.modules.book.adapter;

import android.view.View;

import app.theme.ThemeColors;

public final class ChapterLongClickListener implements View.OnLongClickListener {
    public final boolean clickable;
    public final boolean longClickable;
    public final BackColorAdapter callbacks;
    public final ThemeColors chapterItem;

    public ChapterLongClickListener(boolean clickable, boolean longClickable, BackColorAdapter callbacks, ThemeColors chapterItem) {
        this.clickable = clickable;
        this.longClickable = longClickable;
        this.callbacks = callbacks;
        this.chapterItem = chapterItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean enabled = clickable || longClickable;
        if (enabled) {
            callbacks.themeCallback.invoke(chapterItem);
        }
        // The same flag is the return value, so when both flags are false the press is reported as
        // not handled and the view keeps its default behaviour.
        return enabled;
    }
}
