package com.google.android.gms.internal.mlkit_common;

import com.blankj.utilcode.util.ScreenUtils;

/** Screen size. */
public final class x6_2 {
    private x6_2() {
    }

    /** Width of the screen in pixels. */
    public static int a() {
        return ScreenUtils.getScreenWidth();
    }
}
