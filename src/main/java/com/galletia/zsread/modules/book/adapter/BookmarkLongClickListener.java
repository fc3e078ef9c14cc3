/*
 * Handles a long press on a bookmark row. It reads the holder's current layout position, looks up
 * the adapter item there, and forwards that item with the position to the adapter's callback.
 */
package com.galletia.zsread.modules.book.adapter;

import android.view.View;

import com.galletia.zsread.database.entity.BookBookmarkEntity;
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder;

import androidx.recyclerview.widget.RecyclerView;

public final class BookmarkLongClickListener implements View.OnLongClickListener {
    public final BookmarkAdapter adapter;
    public final BaseVBViewHolder holder;

    public BookmarkLongClickListener(BookmarkAdapter adapter, BaseVBViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        BookmarkAdapter adapter = this.adapter;

        RecyclerView.ViewHolder viewHolder = holder;
        // The position is read when the press happens, not when the listener is built, so it stays
        // correct after rows move.
        int position = viewHolder.getLayoutPosition();
        BookBookmarkEntity item = (BookBookmarkEntity) adapter.getItem(position);
        // When no item is found at that position, the callback is skipped, but the press is still
        // reported as handled.
        if (item != null) {
            adapter.callback.onLongClick(item, viewHolder.getLayoutPosition());
        }
        // Returning true marks the long press as consumed in every case, including when no
        // callback ran.
        return true;
    }
}
