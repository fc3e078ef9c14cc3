/*
 * Scheduled retry that asks a color select dialog to fetch the next page again, with the attempt
 * count raised by one.
 */
package com.galletia.zsread.modules.book.fragment;

import com.galletia.zsread.modules.book.Retry;

public final class NextPageTask implements Runnable {
    public final ColorSelectDialog dialog;
    public final int pageIndex;
    public final int charPosition;
    public final int attempt;
    public final Retry state;

    public NextPageTask(ColorSelectDialog colorSelectDialog, int n, int n2, int n3, Retry state) {
        this.dialog = colorSelectDialog;
        this.pageIndex = n;
        this.charPosition = n2;
        this.attempt = n3;
        this.state = state;
    }

    @Override
    public final void run() {
        int retryLimit = ColorSelectDialog.retryLimit;
        // With attempt 2, fetchNextPage receives 3; forced is read from the shared Retry when the
        // task runs, not when it is scheduled.
        int nextAttempt = this.attempt + 1;
        boolean forced = this.state.forced;
        this.dialog.fetchNextPage(this.pageIndex, this.charPosition, nextAttempt, forced);
    }
}
