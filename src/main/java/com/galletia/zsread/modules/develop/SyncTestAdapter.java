package com.galletia.zsread.modules.develop;

import androidx.recyclerview.widget.DiffUtil;

import com.galletia.zsread.database.entity.BookEntity;

/**
 * Tells the test list's rows apart: the same row when bookId matches, redrawn when the name
 * changes.
 */
public final class SyncTestAdapter extends DiffUtil.ItemCallback<BookEntity> {
    @Override
    public boolean areItemsTheSame(BookEntity oldItem, BookEntity newItem) {
        // Two books are the same row when bookId matches, whatever their other fields.
        return oldItem.getBookId() == newItem.getBookId();
    }

    @Override
    public boolean areContentsTheSame(BookEntity oldItem, BookEntity newItem) {
        // Only name is compared, so a change to bookPath alone does not rebind a row.
        return oldItem.getName().equals(newItem.getName());
    }
}
