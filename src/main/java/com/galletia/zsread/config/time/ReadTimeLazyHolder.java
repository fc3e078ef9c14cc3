package com.galletia.zsread.config.time;

import com.google.android.gms.internal.mlkit_common.q7;
import com.galletia.zsread.config.LazyConfigFactory;

public abstract class ReadTimeLazyHolder {
    /**
     * Index 26 must keep matching the factory case that builds this value.
     */
    public static final g6.m_2 daysRange = q7.b(new LazyConfigFactory(26));

    static {
        // A second lazy is created here; its result is not kept.
        q7.b(new LazyConfigFactory(27));
    }
}
