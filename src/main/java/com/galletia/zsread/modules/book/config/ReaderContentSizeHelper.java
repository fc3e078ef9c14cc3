/*
 * Rebuilds a ReaderContentSize from the two ints saved under visible_w and visible_h in its
 * ActionAdapterFactory, rejecting missing or too-small values.
 */
package com.galletia.zsread.modules.book.config;

import com.google.android.gms.internal.mlkit_common.q7;

/**
 * 读取已保存的可见区域宽高（visible_w / visible_h）
 */
public final class ReaderContentSizeHelper {
    /**
     * Holds the result of q7.b applied to a ReaderDependencyFactory of kind 1, whose invoke builds
     * a ReaderContentSizeHelper over a new ActionAdapterFactory.
     */
    public static final lazy.Lazy2 helperLazy = q7.b(new ReaderDependencyFactory(1));
    public final ActionAdapterFactory preferences;

    public ReaderContentSizeHelper(ActionAdapterFactory prefs) {
        this.preferences = prefs;
    }

    /**
     * 读取可见区域宽高
     * 未保存或宽高不大于 10 时返回 null。
     */
    public final ReaderContentSize getContentSize() {
        ActionAdapterFactory prefs = this.preferences;
        // The cast throws ClassCastException if something other than an Integer was stored under
        // this key.
        Integer w = (Integer) prefs.get("visible_w");
        if (w != null) {
            Integer h = (Integer) prefs.get("visible_h");
            if (h != null) {
                int wInt = w.intValue();
                int hInt = h.intValue();
                // Both sides must exceed 10: 1080 by 10 returns null, while 11 by 11 is accepted.
                if (wInt > 10 && hInt > 10) {
                    return new ReaderContentSize(wInt, hInt);
                }
            }
        }
        return null;
    }
}
