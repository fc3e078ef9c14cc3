package com.galletia.zsread.modules.book.fragment;

import android.view.View;

/**
 * Adds no state or behaviour; it only passes itemView to the superclass.
 */
public final class BookViewHolder extends s0.p0_2 {
    public BookViewHolder(View itemView) {
        super(itemView);
    }
}
