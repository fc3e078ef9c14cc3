/*
 * Sends view clicks from the download task screen to static DownloadTaskFragment handlers, giving
 * each handler the fragment's binding and the fragment itself.
 */
package com.galletia.zsread.modules.browser;

import android.view.View;

import com.galletia.zsread.databinding.FragmentDownloadTaskBinding;

public final class DownloadTaskBindingAction implements callback.BooleanCallback {
    public final int kind;
    public final FragmentDownloadTaskBinding binding;
    public final DownloadTaskFragment fragment;

    /**
     * kind picks the handler: 0 share, 1 rename, 2 delete, 3 download button, 4 open directory, 5
     * hide menu, and any other value select all.
     */
    public DownloadTaskBindingAction(FragmentDownloadTaskBinding binding, DownloadTaskFragment fragment, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Fixes kind at 6, so this form always routes to onSelectAllClick; its argument order differs
     * from the three-argument constructor.
     */
    public DownloadTaskBindingAction(DownloadTaskFragment fragment, FragmentDownloadTaskBinding binding) {
        this.kind = 6;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object p0) {
        // The click argument is cast to View before every handler call, so passing a non-View
        // throws ClassCastException.
        switch (kind) {
            case 0:
                return DownloadTaskFragment.onShareClick(this.binding, this.fragment, (View) p0);
            case 1:
                return DownloadTaskFragment.onRenameClick(this.binding, this.fragment, (View) p0);
            case 2:
                return DownloadTaskFragment.onDeleteClick(this.binding, this.fragment, (View) p0);
            case 3:
                return DownloadTaskFragment.onDownloadButtonClick(this.binding, this.fragment, (View) p0);
            case 4:
                return DownloadTaskFragment.onOpenDirectoryClick(this.binding, this.fragment, (View) p0);
            case 5:
                return DownloadTaskFragment.onHideMenuClick(this.binding, this.fragment, (View) p0);
        }
        return DownloadTaskFragment.onSelectAllClick(this.binding, this.fragment, (View) p0);
    }
}
