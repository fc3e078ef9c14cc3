package com.galletia.zsread.modules.imports.helper;

import com.google.android.gms.internal.mlkit_common.q7;
import com.galletia.zsread.modules.book.wrap.LazyInitializer;
import lazy.Lazy2;

/**
 * 懒加载持有者
 */
public abstract class ImportLazyHolder {

    /**
     * Both wrappers are created once, when this class first loads.
     */
    public static final Lazy2 pageLazy = q7.b(new LazyInitializer(29));

    public static final Lazy2 listLazy = q7.b(new ValueFactory(0));
}
