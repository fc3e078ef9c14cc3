/*
 * Runnable that, when posted, calls one of two catalog positioning methods on a chapters fragment
 * with a stored position.
 */
package com.galletia.zsread.modules.book.fragment;

public final class ChapterPostRunnable implements Runnable {
    public final int type;
    public final ChaptersFragment fragment;
    public final int position;

    /**
     * Arguments arrive as position then type, so (fragment, 7, 1) stores type 1 and position 7 and
     * later calls centerCatalogRow with 7.
     */
    public ChapterPostRunnable(ChaptersFragment chaptersFragment, int n, int n2) {
        this.type = n2;
        this.fragment = chaptersFragment;
        this.position = n;
    }

    @Override
    public final void run() {
        int n = this.type;
        // Type 0 calls scrollCatalogToPosition, and any other value calls centerCatalogRow.
        if (n != 0) {
            ChaptersFragment.centerCatalogRow(this.fragment, this.position);
            return;
        }
        ChaptersFragment.scrollCatalogToPosition(this.fragment, this.position);
    }
}
