/*
 * Runnable for the book reader that acts by fixed case id. Case 0 runs the screen awake task, case
 * 1 jumps to the worker page, and any other id initializes the book from the launching intent.
 */
package com.galletia.zsread.modules.book;

public final class ViewBookTask implements Runnable {
    public final int caseId;
    public final ViewBookActivity activity;

    public ViewBookTask(ViewBookActivity viewBookActivity, int caseId) {
        this.caseId = caseId;
        this.activity = viewBookActivity;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                ViewBookActivity.runScreenAwakeTask(this.activity);
                break;
            case 1:
                ViewBookActivity.jumpToWorkerPage(this.activity);
                break;
            default:
                ViewBookActivity.initBookFromIntent(this.activity);
                break;
        }
    }
}
