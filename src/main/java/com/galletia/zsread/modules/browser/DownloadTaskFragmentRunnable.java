/*
 * Runs one of two DownloadTaskFragment update routines as a Runnable so it can be handed to a
 * thread or handler.
 */
package com.galletia.zsread.modules.browser;

public final class DownloadTaskFragmentRunnable implements Runnable {
    public final int kind;
    public final DownloadTaskFragment fragment;

    public DownloadTaskFragmentRunnable(DownloadTaskFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only kind 0 refreshes the task list; 1 and every other value update the edit state.
        switch (kind) {
            case 0:
                DownloadTaskFragment.refreshTaskList(this.fragment);
                break;
            case 1:
            default:
                DownloadTaskFragment.updateEditState(this.fragment);
                break;
        }
    }
}
