/*
 * Shared stateless function that ignores its argument and always returns C_2.a.
 */
package com.galletia.zsread.config.sp;

import g6.C_2;

public final class UnitFunction implements u6.b_2 {
    public static final UnitFunction INSTANCE = new UnitFunction();

    @Override
    public final Object invoke(Object it) {
        return C_2.a;
    }
}
