/*
 * Holds one row's ItemSyncTestBinding and gives its root view to RecyclerView.ViewHolder, so each
 * row view stays paired with its binding.
 */
package com.galletia.zsread.modules.develop;

import com.galletia.zsread.databinding.ItemSyncTestBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SyncTestViewHolder extends RecyclerView.ViewHolder {
    public final ItemSyncTestBinding binding;

    public SyncTestViewHolder(ItemSyncTestBinding itemSyncTestBinding) {
        super(itemSyncTestBinding.getRoot());
        this.binding = itemSyncTestBinding;
    }
}
