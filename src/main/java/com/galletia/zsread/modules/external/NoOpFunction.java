/*
 * A single shared instance whose invoke ignores its argument and returns C_2.a.
 */
package com.galletia.zsread.modules.external;

import g6.C_2;

public final class NoOpFunction implements u6.b_2 {
    public static final NoOpFunction INSTANCE = new NoOpFunction();

    @Override
    public final Object invoke(Object obj) {
        return C_2.a;
    }
}
