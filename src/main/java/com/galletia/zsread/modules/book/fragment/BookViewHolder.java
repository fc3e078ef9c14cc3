/*
 * Wraps an item view as a RecyclerView holder, adding no fields or behaviour.
 */
package com.galletia.zsread.modules.book.fragment;

import android.view.View;

public final class BookViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public BookViewHolder(View itemView) {
        super(itemView);
    }
}
