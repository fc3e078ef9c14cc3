/*
 * Lazily supplies either the notebook fragment's binding or its parent fragment, chosen by the
 * type code given at construction.
 */
package com.galletia.zsread.modules.book.fragment;

public final class NotebookSupplier implements u6.a_2 {
    public final int type;
    public final NotebookFragment fragment;

    public NotebookSupplier(NotebookFragment notebookFragment, int n) {
        this.type = n;
        this.fragment = notebookFragment;
    }

    @Override
    public final Object invoke() {
        int n = this.type;
        // A nonzero type yields the binding, and type 0 yields parentFragmentOf.
        if (n != 0) {
            return NotebookFragment.createBinding(this.fragment);
        }
        return NotebookFragment.parentFragmentOf(this.fragment);
    }
}
