package com.galletia.zsread.modules.imports.helper;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.internal.mlkit_common.q7;
import lazy.Lazy2;

/**
 * 懒加载持有者
 */
public abstract class ImportLazyHolder {

    /**
     * Both wrappers are created once, when this class first loads: the preferences keeping the
     * chosen orders, and the orders offered.
     */
    public static final Lazy2<SPUtils> pageLazy = q7.b(() -> SPUtils.getInstance("import_sort"));

    public static final Lazy2<Object> listLazy = q7.b(new ValueFactory(0));
}
