/*
 * Delivers a prepared item list to the fragment as a Runnable, showing it either as downloading or
 * as finished tasks.
 */
package com.galletia.zsread.modules.browser;

import java.util.ArrayList;

public final class DownloadTaskListRunnable implements Runnable {
    public final int kind;
    public final DownloadTaskFragment fragment;
    /**
     * Held by reference, so whatever the list holds when run executes is what the fragment
     * receives.
     */
    public final ArrayList items;
    public DownloadTaskListRunnable(DownloadTaskFragment fragment, ArrayList items, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        // Kind 0 shows downloading tasks; 1 and any other value show finished ones.
        switch (kind) {
            case 0:
                DownloadTaskFragment.showDownloadingTasks(this.fragment, this.items);
                break;
            case 1:
            default:
                DownloadTaskFragment.showFinishedTasks(this.fragment, this.items);
                break;
        }
    }
}
