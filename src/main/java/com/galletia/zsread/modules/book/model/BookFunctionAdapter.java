package com.galletia.zsread.modules.book.model;

import functions.NoArgFunction;

/**
 * Function that computes one of the owner's values, selected by kind.
 */
public final class BookFunctionAdapter implements NoArgFunction {

    /**
     * Selects which value this function computes.
     */
    public final int kind;

    /**
     * Object whose values are computed.
     */
    public final BookCounter owner;

    public BookFunctionAdapter(BookCounter instance, int kind) {
        this.kind = kind;
        this.owner = instance;
    }

    @Override
    public final Object invoke() {
        int i;
        // Kind 0 selects firstCount; every other value, including negatives, falls through to
        // secondCount. The int result is boxed to an Integer on return.
        switch (this.kind) {
            case 0:
                i = BookCounter.firstCount(owner);
                break;
            default:
                i = BookCounter.secondCount(owner);
                break;
        }
        return i;
    }
}
