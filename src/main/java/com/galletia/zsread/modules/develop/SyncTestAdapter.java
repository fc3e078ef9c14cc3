package com.galletia.zsread.modules.develop;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import com.galletia.zsread.database.entity.BookEntity;

/**
 * Tells the test list's rows apart: the same row when bookId matches, redrawn when the name or
 * the path changes.
 */
public final class SyncTestAdapter extends DiffUtil.ItemCallback<BookEntity> {
    @Override
    public boolean areItemsTheSame(BookEntity oldItem, BookEntity newItem) {
        // Two books are the same row when bookId matches, whatever their other fields.
        return oldItem.getBookId() == newItem.getBookId();
    }

    @Override
    public boolean areContentsTheSame(BookEntity oldItem, BookEntity newItem) {
        // Name and bookPath are compared, so a change to either rebinds a row.
        return oldItem.getName().equals(newItem.getName())
                && Objects.equals(oldItem.getBookPath(), newItem.getBookPath());
    }
}
