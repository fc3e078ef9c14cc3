/*
 * An ImportsSortAdapter that keeps the ActivityBookImportsBinding and FileSelectActivity given at
 * construction as public final fields and adds no behaviour of its own.
 */
package com.galletia.zsread.modules.imports;

import bookimport.adapter.ImportsSortAdapter;

import com.galletia.zsread.databinding.ActivityBookImportsBinding;

public final class FileSelectViewHolder extends ImportsSortAdapter {
    public final ActivityBookImportsBinding binding;
    public final FileSelectActivity activity;

    public FileSelectViewHolder(ActivityBookImportsBinding p1, FileSelectActivity activity) {
        super();
        this.binding = p1;
        this.activity = activity;
    }
}
