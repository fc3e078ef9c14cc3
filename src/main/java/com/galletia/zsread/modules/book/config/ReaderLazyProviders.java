/*
 * Static holders for two lazily built reader objects: kind 2 of ReaderDependencyFactory gives
 * ReadCursorPaths over ReadLayoutConfig.sharedPaint, and kind 3 gives the power-level drawable.
 */
package com.galletia.zsread.modules.book.config;

import com.google.android.gms.internal.mlkit_common.j4_2;
import com.google.android.gms.internal.mlkit_common.q7;

/**
 * 延迟初始化提供者
 */
public abstract class ReaderLazyProviders {
    public static final lazy.Lazy2 wrapperLazy;

    /** 电量图标 */
    public static final lazy.Lazy2 powerIconLazy;

    static {
        j4_2.a(30);
        j4_2.a(12);
        j4_2.a(14);
        j4_2.a(4);
        j4_2.a(3);
        j4_2.a(32);
        // The six j4_2.a calls above run first, in their order, before either holder is created.
        wrapperLazy = q7.b(new ReaderDependencyFactory(2));
        powerIconLazy = q7.b(new ReaderDependencyFactory(3));
    }
}
