/*
 * Keeps the suspended state of FileSelectFragment.parseAndCreateBook in two int slots, three
 * object slots and one boolean slot, and on resumption calls that method again with null and
 * itself.
 */
package com.galletia.zsread.modules.imports;

/**
 * Suspend state of FileSelectFragment.parseAndCreateBook.
 */
public final class ParseBookContinuation extends m6.c_2 {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;
    int label;
    Object result;
    final FileSelectFragment fragment;

    public ParseBookContinuation(FileSelectFragment fragment, l6.e_2 p1) {
        super(p1);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.fragment.parseAndCreateBook(null, this);
    }
}
