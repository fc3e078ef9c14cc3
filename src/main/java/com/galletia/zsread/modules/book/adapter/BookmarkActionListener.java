/*
 * Callback for bookmark rows: a tap passes only the bookmark, while a long press also passes its
 * list position.
 */
package com.galletia.zsread.modules.book.adapter;

import com.galletia.zsread.database.entity.BookBookmarkEntity;

public interface BookmarkActionListener {
    void onClick(BookBookmarkEntity bookmark);
    void onLongClick(BookBookmarkEntity bookmark, int position);
}
