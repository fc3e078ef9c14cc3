/*
 * Passes single values from permission results, button clicks, worker updates and finish events
 * into static DownloadTaskFragment handlers, with kind choosing both the handler and the type the
 * argument is cast to.
 */
package com.galletia.zsread.modules.browser;

import android.view.View;

import com.galletia.zsread.data.download.DownloadWorker;
import com.galletia.zsread.download.DownloadFinishEvent;

public final class DownloadTaskFragmentCallback implements callback.BooleanCallback {
    public final int kind;
    public final DownloadTaskFragment fragment;

    public DownloadTaskFragmentCallback(DownloadTaskFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 and the default take a Boolean, 1 to 3 a View, 4 a DownloadWorker and 5 a
        // DownloadFinishEvent; a kind paired with the wrong argument type throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0:
                return DownloadTaskFragment.onDownloadPermissionResult(this.fragment, (Boolean) p0);
            case 1:
                return DownloadTaskFragment.confirmDeleteSelectedWithBook(this.fragment, (View) p0);
            case 2:
                return DownloadTaskFragment.confirmDeleteSelectedTasks(this.fragment, (View) p0);
            case 3:
                return DownloadTaskFragment.onCancelEditClick(this.fragment, (View) p0);
            case 4:
                return DownloadTaskFragment.onDownloadStateChanged(this.fragment, (DownloadWorker) p0);
            case 5:
                return DownloadTaskFragment.reloadOnEvent(this.fragment, (DownloadFinishEvent) p0);
        }
        return DownloadTaskFragment.shareClickedFile(this.fragment, (Boolean) p0);
    }
}
