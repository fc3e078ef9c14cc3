/*
 * Routes a clicked view to the notebook fragment's copy or save handler, chosen by the type code
 * given at construction.
 */
package com.galletia.zsread.modules.book.fragment;

import android.view.View;

public final class NotebookActionInvoker implements u6.b_2 {
    public final int type;
    public final NotebookFragment fragment;

    public NotebookActionInvoker(NotebookFragment notebookFragment, int n) {
        this.type = n;
        this.fragment = notebookFragment;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.type;
        // Type 0 copies and any other value saves; the argument must be a View or the cast throws.
        if (n != 0) {
            return NotebookFragment.onSaveClicked(this.fragment, (View) object);
        }
        return NotebookFragment.onCopyClicked(this.fragment, (View) object);
    }
}
