/*
 * A view holder for a book record row that passes its ItemBookRecordsBinding to the base class,
 * keeps it in a typed public field, and returns that same binding from getVb.
 */
package com.galletia.zsread.modules.book.adapter;

import com.galletia.zsread.databinding.ItemBookRecordsBinding;
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder;

import binding.VBBinding;

public final class BookRecordViewHolder extends BaseVBViewHolder {
    public final ItemBookRecordsBinding binding;

    public BookRecordViewHolder(ItemBookRecordsBinding itemBookRecordsBinding) {
        super(itemBookRecordsBinding);
        this.binding = itemBookRecordsBinding;
    }

    @Override
    public final VBBinding getVb() {
        return this.binding;
    }
}
