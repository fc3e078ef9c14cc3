/*
 * Applies one of two fixed behaviors to an Integer argument, chosen by kind: kind 8 tests equality
 * with arg, and every other kind throws.
 */
package com.galletia.zsread.database.dao;

import u6.b_2;

public final class IntArgDaoFunction implements b_2 {
    public final int kind;
    public final int arg;

    public IntArgDaoFunction(int arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // With arg 3, an argument of 3 gives true and 4 gives false; a null argument throws
            // NullPointerException on unboxing.
            case 8:
                int intValue = ((Integer) obj).intValue();
                if (intValue == this.arg) {
                    return true;
                }
                return false;
            // The cast and unboxing still run first, so a null or non-Integer argument fails with
            // that error instead of the IndexOutOfBoundsException.
            default:
                ((Integer) obj).intValue();
                throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.arg + ".");
        }
    }
}
